package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Stand-in for the GrowingIO analytics agent (not served by any registry). The screens call the
 * show methods instead of show(), so those really show; the event hooks record nothing.
 */
public class VdsAgent {

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        fragment.show(manager, tag);
    }

    public static int showDialogFragment(DialogFragment fragment, FragmentTransaction transaction, String tag) {
        return fragment.show(transaction, tag);
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onFragmentResume(Fragment fragment) {
    }

    public static void onFragmentPause(Fragment fragment) {
    }

    public static void setFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
    }
}
