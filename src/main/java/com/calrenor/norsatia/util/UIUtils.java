/*
 * View helpers shared by the presenters: typed view lookup, trimmed text reads, emptiness tests
 * and short toasts.
 */
package com.calrenor.norsatia.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class UIUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 控件文本，去掉首尾空白
     */
    public static String getViewText(TextView view) {
        return view.getText().toString().trim();
    }

    public static boolean isViewTextEmpty(TextView view) {
        // The text is trimmed first, so whitespace-only input counts as empty.
        return getViewText(view).length() == 0;
    }

    public static void showToast(Context context, String msg) {
        // The toast is shown through the GrowingIO agent instead of calling show() directly.
        VdsAgent.showToast(Toast.makeText(context, msg, Toast.LENGTH_SHORT));
    }
}
