/*
 * Builds the dialog for a DialogFragment subclass: inflates the subclass's layout, binds
 * ButterKnife fields to it, lets initDailogView set it up, then shows it as a full-width sheet at
 * the bottom of the screen that closes on an outside touch.
 */
package com.calrenor.norsatia.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.calrenor.norsatia.R;

/**
 * 底部弹出的选择框：绑定控件后调用initDailogView
 */
public abstract class BaseBottomDailogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        // Inflated with no parent, so the layout root's own layout params are dropped; the width
        // is forced to match the window below.
        View dialogView = LayoutInflater.from(getActivity()).inflate(getDailogLayout(), null, false);
        // Binding before initDailogView means the subclass's injected fields are already set when
        // it runs.
        ButterKnife.bind(this, dialogView);
        initDailogView(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    public abstract int getDailogLayout();

    public abstract void initDailogView(View dialogView);
}
