/*
 * Abstract base for dialog fragments that build their own Dialog in the BaseDialog style from a
 * layout the subclass names. The subclass wires up the inflated view before it becomes the
 * dialog's content. A confirm listener field is kept for subclasses to call.
 */
package com.calrenor.norsatia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.calrenor.norsatia.R;

public abstract class BaseFragmentDialog extends DialogFragment {
    /**
     * getDialog is overridden to return this field, so it stays null until onCreateDialog has run.
     */
    private Dialog dialog;
    protected OnCustomerDialogListener confirmListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.BaseDialog, 0);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BaseDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout parameters in the XML are not resolved
        // against a parent. initDailogView sees the view before setContentView attaches it.
        View dialogView = inflater.inflate(getDailogLayout(), null, false);
        initDailogView(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public abstract int getDailogLayout();

    public abstract void initDailogView(View dialogView);

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    public void setOnConfirmListener(OnCustomerDialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
