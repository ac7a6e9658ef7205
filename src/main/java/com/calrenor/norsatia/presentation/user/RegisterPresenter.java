/*
 * Runs two-step registration on top of the inherited code support. Step one checks the phone and
 * operator, posts the phone, code and role to the register endpoint, saves the returned login and
 * tells the view to show step two. Step two checks that both passwords match, then posts the
 * nickname, password, adviser flag and any invite code or role to one of two endpoints. The
 * returned user replaces the application's UserBean and the view moves on to city selection.
 * setRegisterView must come first.
 */
package com.calrenor.norsatia.presentation.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.interaction.user.RegisterView;

import java.util.Map;

/**
 * 注册：第一步手机号、运营商、验证码；第二步昵称、两次密码（角色2填写邀请码）
 */
public class RegisterPresenter extends CodePresenter {
    RegisterView registerView;

    public void setRegisterView(RegisterView registerView) {
        this.registerView = registerView;
        setCodeView(registerView);
    }

    @Override
    String codePath() {
        return HttpConfig.GET_REG_CAPTCHA_CODE;
    }

    public void onTextChanged(EditText phone, EditText operator, EditText code, TextView getCode) {
        // Phone, operator and code must all be non-blank after trimming.
        if (!UIUtils.isViewTextEmpty(phone) && isOperatorFilled(operator) && !UIUtils.isViewTextEmpty(code)) {
            registerView.setRegButtonEnable();
        } else {
            registerView.setRegButtonDisable();
        }
    }

    /**
     * 第一步：手机号、运营商、验证码、角色提交注册，通过后登录并进入第二步；否则提示服务端的信息，停在第一步
     */
    public void regFirst(EditText phone, EditText operator, EditText code, int roleType, TextView countryCode, final View progressBar) {
        if (!checkPhone(phone, operator)) return;
        // Declared final so the callback can save the login with the same parameters.
        final Map<String, String> regParams = phoneParams(phone, operator, countryCode);
        regParams.put("captcha", UIUtils.getViewText(code));
        regParams.put("roleType", String.valueOf(roleType));
        progressBar.setVisibility(View.VISIBLE);
        HttpUtil.exec(HttpConfig.REGISTER, regParams, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                progressBar.setVisibility(View.GONE);
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    return;
                }
                // The login is saved before regSecond, so step two runs as a logged-in user.
                saveLogin(resultInfo.getData(), regParams);
                overGetCode();
                registerView.regSecond();
            }
        });
    }

    /**
     * 邀请码：邀请过该手机号的人的邀请码
     */
    public void getInviteCode() {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // Falls back to an empty string when no phone is stored; the request is sent anyway.
        paramMap.put("phone", SharedPreferenceUtil.getInstance(mContext).getString(SharedPreferenceUtil.LOGIN_PHONE, ""));
        HttpUtil.exec(HttpConfig.WEI_XIN_INVITE, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                // Failures and null data are silent and leave the field as it is.
                if (resultInfo.getStatus() == 200 && resultInfo.getData() != null) {
                    registerView.setInviteCode(resultInfo.getData());
                }
            }
        });
    }

    public void regTextChanged(EditText nickName, EditText pwd, EditText pwdAgain) {
        if (!UIUtils.isViewTextEmpty(nickName) && !UIUtils.isViewTextEmpty(pwd) && !UIUtils.isViewTextEmpty(pwdAgain)) {
            registerView.setCompleteButtonEnable();
        } else {
            registerView.setCompleteButtonDisable();
        }
    }

    /**
     * 第二步（已登录）：设置昵称和密码（邀请码、置业顾问标志），然后选择城市；由调用方指定角色时一并设置角色
     */
    public void regComplete(EditText nickName, EditText pwd, EditText pwdAgain, EditText invite, boolean isRegRole,
                            int roleType, final View progressBar, int adviserFlag) {
        // Both values are trimmed by getViewText, so " abc " matches "abc".
        final String password = UIUtils.getViewText(pwd);
        if (!password.equals(UIUtils.getViewText(pwdAgain))) {
            UIUtils.showToast(mContext, mContext.getString(R.string.set_password_not_same));
            return;
        }
        Map<String, String> nickParams = ObjectUtil.newHashMap();
        nickParams.put("nickName", UIUtils.getViewText(nickName));
        nickParams.put("password", password);
        nickParams.put("adviserFlag", String.valueOf(adviserFlag));
        // invite may be null when the layout has no invite field; that case is treated as an empty
        // code.
        String inviteCode = invite == null ? "" : UIUtils.getViewText(invite);
        // The invite code is sent only for role 2 and only when non-empty; for example, role 1
        // with code "X" leaves it out.
        if (roleType == 2 && inviteCode.length() > 0) nickParams.put("inviteCode", inviteCode);
        // roleType is sent only when isRegRole also selects the role endpoint below.
        if (isRegRole) nickParams.put("roleType", String.valueOf(roleType));
        progressBar.setVisibility(View.VISIBLE);
        nickPassword(isRegRole ? HttpConfig.NICK_ROLE_PASSWORD : HttpConfig.NICK_PASSWORD, nickParams, progressBar);
    }

    void nickPassword(String path, Map<String, String> paramMap, final View progressBar) {
        HttpUtil.exec(path, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                // The progress bar is hidden on both success and failure.
                progressBar.setVisibility(View.GONE);
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    return;
                }
                ((NorsatiaApplication) mContext.getApplicationContext())
                        .setUserBean(JSON.parseObject(resultInfo.getData(), UserBean.class));
                registerView.gotoSelectCity();
            }
        });
    }
}
