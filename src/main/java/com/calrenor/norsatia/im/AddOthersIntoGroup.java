/*
 * Reads every phone number from the contacts provider into two parallel lists: a label for the
 * list view and the bare number in mIds, at the same index. A multiple-choice ListView shows the
 * labels; the button collects the numbers at the checked positions, passes them to the static
 * callback if one is set, and closes the screen.
 */
package com.calrenor.norsatia.im;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrenor.norsatia.NorsatiaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks phone contacts for the IM plug-in (group members, forward targets) and hands their
 * numbers, the IM user ids, back through {@link NorsatiaApplication#mOnReturnIdsCallback}.
 */
public class AddOthersIntoGroup extends Activity {

    /**
     * Indexed like the adapter's rows, so a checked list position maps straight to its number.
     */
    private final List<String> mIds = new ArrayList<String>();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // A contact with several numbers yields one row per number, each labeled with the same
            // name.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // getString can return null for a missing name or number; string concatenation
                // then shows "null" in the label.
                names.add(cursor.getString(0) + "  " + cursor.getString(1));
                mIds.add(cursor.getString(1));
            }
        } catch (SecurityException e) {
            // no permission to read contacts: nothing to pick
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnIds();
            }
        });
        root.addView(done);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Height 0 with weight 1 lets the list fill the space left under the button.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void returnIds() {
        List<String> picked = new ArrayList<String>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        // Walks positions up to mIds.size(); SparseBooleanArray.get returns false for positions
        // never touched.
        for (int i = 0; i < mIds.size(); i++) {
            if (checked.get(i)) {
                picked.add(mIds.get(i));
            }
        }
        // Without a callback the picked numbers are dropped, but the screen still finishes.
        if (NorsatiaApplication.mOnReturnIdsCallback != null) {
            // An empty array is sent when nothing is checked.
            NorsatiaApplication.mOnReturnIdsCallback.onReturnIds(picked.toArray(new String[0]));
        }
        finish();
    }
}
