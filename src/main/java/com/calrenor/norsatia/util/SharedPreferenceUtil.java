/*
 * Wraps one private SharedPreferences file in a single shared instance tied to the application
 * context. The public constants are the key names other classes use; for example, the login flow
 * writes REG_ROLE_TYPE and registration reads LOGIN_PHONE. Every setter writes with commit, which
 * is synchronous and blocks the calling thread until the write finishes. getInstance is
 * synchronized, so concurrent first calls create only one instance.
 */
package com.calrenor.norsatia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "norsatia_share";

    public static final String SESSION = "session";
    public static final String LOGIN_PHONE = "login_phone";
    public static final String OPERATOR_CODE = "operator_code";
    public static final String REG_ROLE_TYPE = "reg_role_type";
    public static final String GESTURE_KEY = "gesture_key";
    public static final String GESTRUE_AGE_KEY = "gesture_age_key";
    public static final String GESTURE_PASSWORD = "gesture_password";
    public static final String IMPROVE_PERSON_DISABLE = "improve_person_disable";
    public static final String ALLOW_OPEN_ADDRESS_BOOK = "allow_open_address_book";

    private static SharedPreferenceUtil instance;
    /**
     * The application context, kept so getInstance can tell whether the cached instance still
     * matches.
     */
    private Context context;
    private SharedPreferences sp;

    private SharedPreferenceUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtil getInstance(Context context) {
        // Reduced to the application context first, so passing an Activity never keeps that
        // Activity alive and the identity comparison below stays stable.
        context = context.getApplicationContext();
        // Rebuilt only when there is no instance yet or the application context differs by
        // reference.
        if (instance == null || instance.context != context) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // commit() returns only once the value is written, so a read right after this sees the new
        // value.
        sp.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }
}
