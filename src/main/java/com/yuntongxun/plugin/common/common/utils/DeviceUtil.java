package com.yuntongxun.plugin.common.common.utils;

import android.os.Build;

/**
 * The device's maker decides which vendor push the app registers.
 */
public class DeviceUtil {

    public static boolean isHuaweiDevices() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomiDevices() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
