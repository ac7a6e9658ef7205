/*
 * Abstract base for the app's support-library fragments. It captures the host activity on attach,
 * creates an analytics helper on create, inflates the layout the subclass names, and then calls
 * initView before initData once the view exists. It forwards resume, pause and visibility changes
 * to the VdsAgent. It also offers helpers for toasts, a network check, showing dialog fragments, a
 * progress dialog, and reading the device's phone contacts into ContactBean lists with pinyin
 * index letters. mContext is set in onAttach, so every helper that uses it must run after
 * attachment.
 */
package com.calrenor.norsatia.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.analytics.FDMAnalyticsUtils;
import com.calrenor.norsatia.beanxx.ContactBean;
import com.calrenor.norsatia.util.AndroidUtils;
import com.calrenor.norsatia.view.interaction.contact.PinYinUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Instrumented
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and never cleared here, so it still refers to the last host activity after
     * the fragment detaches.
     */
    protected FragmentActivity mContext;
    protected FDMAnalyticsUtils fddAnalytics;
    /**
     * Becomes true in onDestroy and is never reset within this class. It is public so outside code
     * can read it.
     */
    public boolean isDestroyed = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity, so this base
        // works only with support-library activities.
        mContext = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // onAttach runs before onCreate in the fragment lifecycle, so mContext is already set
        // here. The null check keeps one analytics helper per fragment instance.
        if (fddAnalytics == null) {
            fddAnalytics = new FDMAnalyticsUtils(mContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would make it be added twice.
        View view = inflater.inflate(getLayout(), container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs first so that data-loading code in initData can fill views the subclass
        // has already looked up.
        initView(view);
        initData();
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void toShowToast(String msg) {
        AndroidUtils.showToastMsg(mContext, msg);
    }

    /**
     * Returns false and shows the network_unavailable toast when AndroidUtils reports no usable
     * network. Otherwise it returns true without a toast.
     */
    public boolean toCheckNetWorkValid() {
        boolean result = true;
        if (!AndroidUtils.isNetworkValid(mContext)) {
            toShowToast(getString(R.string.network_unavailable));
            result = false;
        }
        return result;
    }

    public NorsatiaApplication getSWApp() {
        return (NorsatiaApplication) mContext.getApplication();
    }

    int count = 200;
    int position = 0;
    int location = 0;

    /**
     * Builds one ContactBean per phone row of the contacts provider and skips rows whose number or
     * sort key is empty. A contact with two numbers therefore gives two beans. The result is an
     * empty list, never null, when the query fails or finds nothing.
     */
    public List<ContactBean> getSystemContacts() {
        List<ContactBean> contacts = new ArrayList<>();
        Cursor cursor = findAllPhoneContacts();
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                ContactBean bean = new ContactBean();
                String phone = cursor.getString(cursor
                        .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String sortkey = cursor.getString(cursor
                        .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(sortkey)) {
                    continue;
                }
                // drop ideographic and other whitespace before computing the pinyin
                String trimmedName = name.replaceAll("　", "").replaceAll("\\s*", "");
                // aleph is the first-letter spelling and pinyin the full spelling, both taken from
                // the trimmed name. The bean still keeps the untrimmed name.
                String aleph = PinYinUtil.getFirstSpell(trimmedName);
                String pinyin = PinYinUtil.getFullSpell(trimmedName);
                if (!TextUtils.isEmpty(aleph)) {
                    // The index letter is the upper-cased first character of aleph if it is A to
                    // Z, and # otherwise. For example, a first spelling of zs gives Z, while one
                    // starting with a digit gives #.
                    bean.setLetter(getIndexKey(aleph.substring(0, 1).toUpperCase()));
                } else {
                    bean.setLetter("#");
                }
                bean.setAleph(aleph);
                bean.setPinyin(pinyin);
                bean.setName(name);
                bean.setPhone(phone);
                bean.setAdd(false);
                contacts.add(bean);
            }
            // The cursor is closed on both the filled and the empty path. A null cursor from a
            // failed query is skipped.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return contacts;
    }
    /**
     * The pattern matches exactly one ASCII letter. Any other single character, such as a digit or
     * an accented letter, maps to #.
     */
    private String getIndexKey(String firstLetter) {
        boolean isLetter = false;
        String rex = "[a-zA-Z]";
        isLetter = firstLetter.matches(rex);
        if (!isLetter) {
            firstLetter = "#";
        }
        return firstLetter;
    }
    private Cursor findAllPhoneContacts() {

        String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};
        Cursor phoneCursor = null;
        try {
            // Asks for rows ordered by the provider's sort key using the LOCALIZED collation. If
            // the fallback query also throws, the method returns null and the caller yields an
            // empty list.
            phoneCursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, " sort_key COLLATE LOCALIZED ASC");
        } catch (Exception e) {
            e.printStackTrace();
            // retry without the localized sort order
            try {
                phoneCursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
        position += count;
        return phoneCursor;
    }

    private HashMap<String, String> callsMap = new HashMap<>();

    /**
     * Sets the add flag on each given contact and writes it back through the DAO, which updates
     * rows by their id. A null or empty list does nothing. RuntimeExceptionDao turns SQL errors
     * into runtime exceptions, so a failure stops the loop partway and leaves the earlier rows
     * already updated.
     */
    protected void updatesContact(List<ContactBean> contacts, RuntimeExceptionDao<ContactBean, Integer> userDao,
                                  boolean isAdd) {
        if (contacts != null && contacts.size() != 0) {
            for (int i = 0; i < contacts.size(); i++) {
                ContactBean contact = contacts.get(i);
                contact.setAdd(isAdd);
                userDao.update(contact);
            }
        }
    }

    /**
     * The dialog's class name is used as the tag. Any fragment already under that tag is removed
     * in the same transaction that shows the new one, so a second call for the same dialog class
     * replaces the first instead of stacking. The bundle becomes the dialog's arguments.
     */
    public void showDialog(Bundle bundle, DialogFragment dialogFragment) {
        String tag = dialogFragment.getClass().getName();
        Fragment previous = mContext.getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
        if (previous != null) {
            transaction.remove(previous);
        }
        dialogFragment.setArguments(bundle);
        if (!(dialogFragment instanceof DialogFragment)) {
            dialogFragment.show(transaction, tag);
        } else {
            VdsAgent.showDialogFragment(dialogFragment, transaction, tag);
        }
    }

    private ProgressDialog dialog = null;

    protected void showProgressDialog(String message) {
        // A dialog still showing is reused, so a second call leaves no window behind.
        if (dialog == null) {
            // Built from getActivity, which is the same host as mContext while the fragment is
            // attached.
            dialog = new ProgressDialog(getActivity());
        }
        // The message is set even when the dialog is already visible, so repeated calls only
        // change its text.
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            if (!(dialog instanceof ProgressDialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    /**
     * Dismisses the dialog and drops it, so the next showProgressDialog builds a fresh one.
     * Calling this with no dialog does nothing.
     */
    protected void dismisssProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Depends on onCreate having created fddAnalytics. Calling it before onCreate throws
     * NullPointerException.
     */
    protected void uMengOnEvent(String eventId) {
        fddAnalytics.onEvent(eventId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
