package com.calrenor.norsatia.util;

public class StringUtils {

    /**
     * Null is blank, and so is whitespace only; for example, "  " is blank while " a " is not.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
