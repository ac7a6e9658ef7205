/*
 * Shows one message with a close image, reading its text and close callback from fields set
 * beforehand. initDailogView copies `message` into the TextView only once, so setMessage must be
 * called before the view is built. A click on the close image reports to the analytics agent and
 * then calls the listener, if one is set. The handler does not dismiss the dialog itself.
 */
package com.calrenor.norsatia.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NotifycationDialog extends BaseFragmentDialog {

    private TextView textView;
    private ImageView button;
    DialogCloseListener dialogCloseListener;
    /**
     * Starts as an empty string, so the TextView is never given null. setMessage ignores null and
     * keeps the previous text.
     */
    private String message = "";

    @Override
    public int getDailogLayout() {
        return R.layout.notifycation_message;
    }

    @Override
    public void initDailogView(View view) {
        button = UIUtils.findView(view, R.id.close);
        textView = UIUtils.findView(view, R.id.message);
        // The text is set only here. Calling setMessage after this point does not update the view.
        textView.setText(message);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialogCloseListener != null) {
                    dialogCloseListener.onDialogClose();
                }
            }
        });
    }

    public void setMessage(String m) {
        if (m != null) {
            message = m;
        }
    }

    public interface DialogCloseListener {
        void onDialogClose();
    }


    /**
     * A null argument is ignored, so passing null cannot clear a listener that is already set.
     */
    public void setOnDialogCloseListener(DialogCloseListener dl) {
        if (dl != null) {
            this.dialogCloseListener = dl;
        }
    }

}
