/*
 * Factory for plain alert dialogs. Every buildAlert overload ends in the String form, which sets
 * the message and the positive button. The resource-id forms resolve their strings and add a
 * negative button. The dialog comes back unshown, so callers must call show.
 */
package com.yuntongxun.plugin.common.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The plug-in's alert: a message with an OK button, and a cancel button where one is asked for.
 */
public class ECAlertDialog extends AlertDialog {

    protected ECAlertDialog(Context context) {
        super(context);
    }

    public static ECAlertDialog buildAlert(Context context, int message,
                                           DialogInterface.OnClickListener cancel,
                                           DialogInterface.OnClickListener ok) {
        // Uses the platform's own cancel and OK labels.
        return buildAlert(context, message, android.R.string.cancel, android.R.string.ok, cancel, ok);
    }

    public static ECAlertDialog buildAlert(Context context, int message, int cancelText, int okText,
                                           DialogInterface.OnClickListener cancel,
                                           DialogInterface.OnClickListener ok) {
        ECAlertDialog dialog = buildAlert(context, context.getString(message), context.getString(okText), ok);
        // The negative button is added even when cancel is null. In that case a tap only dismisses
        // the dialog.
        dialog.setButton(BUTTON_NEGATIVE, context.getString(cancelText), cancel);
        return dialog;
    }

    public static ECAlertDialog buildAlert(Context context, String message, String okText,
                                           DialogInterface.OnClickListener ok) {
        ECAlertDialog dialog = new ECAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, okText, ok);
        return dialog;
    }
}
