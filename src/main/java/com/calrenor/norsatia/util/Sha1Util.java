/*
 * Offers SHA-1 hashing in the util package by delegating to HttpUtil.SHA1.
 */
package com.calrenor.norsatia.util;

import com.calrenor.norsatia.http.HttpUtil;

public class Sha1Util {

    public static String SHA1(String data) {
        return HttpUtil.SHA1(data);
    }
}
