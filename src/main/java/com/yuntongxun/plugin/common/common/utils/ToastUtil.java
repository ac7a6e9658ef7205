/*
 * Shows a short toast through the context SDKCoreHelper holds, so callers pass no context of their
 * own.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.widget.Toast;

import com.yuntongxun.plugin.common.SDKCoreHelper;

public class ToastUtil {

    public static void showMessage(String message) {
        Toast.makeText(SDKCoreHelper.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
