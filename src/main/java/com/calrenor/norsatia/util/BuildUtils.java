/*
 * Answers build-variant questions from BuildConfig.BUILD_TYPE and from string resources, so one
 * codebase can ship with different resource sets. The wallet and sign features are both enabled
 * exactly when the build is not abroad.
 */
package com.calrenor.norsatia.util;

import android.content.Context;

import com.calrenor.norsatia.BuildConfig;
import com.calrenor.norsatia.R;

/**
 * 当前包的版本类型：由BuildConfig与资源决定
 */
public class BuildUtils {

    /**
     * Exact, case-sensitive match; any other build type is neither release nor develop.
     */
    public static boolean isApkRelease() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    public static boolean isApkDevelop() {
        return "develop".equals(BuildConfig.BUILD_TYPE);
    }

    /**
     * 海外版：默认区号不是中国(+86)
     */
    public static boolean isAbroad(Context context) {
        return !"+86".equals(context.getString(R.string.default_country_code));
    }

    /**
     * 共产版(多运营商)：公司编码为00000
     */
    public static boolean isCommunistEdition(Context context) {
        return "00000".equals(context.getString(R.string.company_code));
    }

    /**
     * Tied to the country-code resource through isAbroad, not to a separate setting.
     */
    public static boolean isEnabledWallet(Context context) {
        return !isAbroad(context);
    }

    public static boolean isEnabledSign(Context context) {
        return !isAbroad(context);
    }
}
