/*
 * Copies startup configuration into static fields, so it has to run before anything reads the
 * HttpConfig keys or the application's version fields.
 */
package com.calrenor.norsatia.util;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.config.HttpConfig;

/**
 * 应用参数配置：接口的key/secret、版本号与公司编码
 */
public class WulingManager {

    public static void init(String appKey, String appSecret, String versionCode, String versionName, String companyCode) {
        HttpConfig.APPKey = appKey;
        HttpConfig.APPSecret = appSecret;
        NorsatiaApplication.versionCode = versionCode;
        NorsatiaApplication.versionName = versionName;
        // The company code is stored in NorsatiaApplication.app.
        NorsatiaApplication.app = companyCode;
    }
}
