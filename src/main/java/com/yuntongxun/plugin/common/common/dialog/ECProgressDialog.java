/*
 * Progress dialog that takes its message at construction. The caller shows and dismisses it.
 */
package com.yuntongxun.plugin.common.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ECProgressDialog extends ProgressDialog {

    public ECProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
