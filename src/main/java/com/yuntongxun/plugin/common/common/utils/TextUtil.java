/*
 * Null counts as empty, so callers need no separate null check.
 */
package com.yuntongxun.plugin.common.common.utils;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
