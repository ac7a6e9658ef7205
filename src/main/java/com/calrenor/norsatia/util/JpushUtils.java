/*
 * A lazily created singleton sets the JPush alias, with a counter giving each call its own
 * sequence number.
 */
package com.calrenor.norsatia.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.calrenor.norsatia.bean.LoginBean;

/**
 * 极光推送别名：以登录手机号为别名，未登录时清空
 */
public class JpushUtils {
    private static JpushUtils instance;
    private int sequence;

    public static synchronized JpushUtils getInstance() {
        if (instance == null) {
            instance = new JpushUtils();
        }
        return instance;
    }

    public void setJpushAlias(Context context, LoginBean bean) {
        // A null bean or a blank phone gives "", which clears the alias.
        String alias = bean == null || StringUtils.isBlank(bean.getPhone()) ? "" : bean.getPhone();
        // Pre-increment, so the first call uses sequence 1.
        JPushInterface.setAlias(context, ++sequence, alias);
    }
}
