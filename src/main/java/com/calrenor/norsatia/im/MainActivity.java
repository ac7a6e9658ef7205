package com.calrenor.norsatia.im;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrenor.norsatia.NorsatiaApplication;
import com.yuntongxun.plugin.im.ui.chatting.ChattingActivity;

/**
 * The app's IM screen that a message notification opens with the sender's "contactId": it names
 * the contact and opens the conversation with them.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String contactId = getIntent().getStringExtra("contactId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (contactId != null) {
            TextView name = new TextView(this);
            name.setText(getNameById(contactId));
            root.addView(name);
            Button chat = new Button(this);
            chat.setText("聊天");
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, ChattingActivity.class)
                            .putExtra(ChattingActivity.CONTACT_ID, contactId));
                }
            });
            root.addView(chat);
        }
        setContentView(root);
    }

    /**
     * The display name of an IM user: the user id is a phone number, named as the phone's contacts
     * name it; otherwise the id itself.
     */
    public static String getNameById(String id) {
        Cursor cursor = null;
        try {
            cursor = NorsatiaApplication.globalContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{id}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (SecurityException e) {
            // no permission to read contacts: the id is shown
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }
}
