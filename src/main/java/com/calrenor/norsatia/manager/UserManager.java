/*
 * Checks a typed password against the server by reusing the password-login request with the phone
 * and tenant code saved at the last login. Only status 200 counts as correct. The listener then
 * gets the response data; otherwise it gets the server's error message.
 */
package com.calrenor.norsatia.manager;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;

import java.util.Map;

/**
 * 用户相关请求
 */
public class UserManager {

    private static UserManager instance;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserManager() {
    }

    /**
     * 校验密码：用保存的手机号和运营商走密码登录接口，只有200算正确
     */
    public void validatePassword(String password, final BaseManagerListener listener) {
        SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(NorsatiaApplication.getGolbalContext());
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // The phone and tenant code come from preferences written by CodePresenter.saveLogin. If
        // nothing is stored yet, both are sent as empty strings.
        paramMap.put("phone", spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, ""));
        paramMap.put("tenantCode", spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
        paramMap.put("password", password);
        HttpUtil.exec(HttpConfig.LOGIN_PASSWORD, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    // listener is called without a null check, so callers must pass one.
                    listener.onSuccess(resultInfo.getData());
                } else {
                    listener.onFailure(resultInfo.getErrorMsg());
                }
            }
        });
    }
}
