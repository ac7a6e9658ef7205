/*
 * Drives the forgot-password screen on top of the inherited code-login support. The text watchers
 * enable the submit button only when the phone, operator and code fields are all filled.
 * Submitting logs in with the verification code, and after a 200 response the saved login's agent
 * type picks the next screen: register, or set a new password. setForgetPasswordView must run
 * before any other call, because every callback uses forgetView.
 */
package com.calrenor.norsatia.presentation.user;

import android.widget.EditText;
import android.widget.TextView;

import com.calrenor.norsatia.bean.LoginBean;
import com.calrenor.norsatia.bean.OperatorBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.interaction.user.ForgetPasswordView;

import java.util.Map;

/**
 * 忘记密码：验证码登录后设置新密码；还没有账号的手机号去注册
 */
public class ForgetPasswordPresenter extends CodePresenter {
    ForgetPasswordView forgetView;

    /**
     * Also passes the view to the parent, so the inherited code-sending logic reports to this same
     * screen.
     */
    public void setForgetPasswordView(ForgetPasswordView forgetView) {
        this.forgetView = forgetView;
        setCodeView(forgetView);
    }

    public void toLogin(TextView countryCode, EditText phone, EditText operator, EditText code) {
        if (!checkPhone(phone, operator)) return;
        // Declared final so the callback can hand this same map to saveLogin.
        final Map<String, String> paramMap = phoneParams(phone, operator, countryCode);
        paramMap.put("captcha", UIUtils.getViewText(code));
        HttpUtil.exec(HttpConfig.LOGIN_CODE, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                // Any status other than 200 shows the server message and leaves the screen
                // unchanged.
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    return;
                }
                overGetCode();
                LoginBean bean = saveLogin(resultInfo.getData(), paramMap);
                // A null or 0 agent type means the phone has no account yet; for example,
                // agentType 1 goes to set-password instead.
                if (bean.getAgentType() == null || bean.getAgentType() == 0) {
                    forgetView.gotoRegister();
                } else {
                    forgetView.gotoSetPassword();
                }
            }
        });
    }

    public void textChange(EditText phone, EditText operator, EditText code) {
        if (!UIUtils.isViewTextEmpty(phone) && isOperatorFilled(operator) && !UIUtils.isViewTextEmpty(code)) {
            forgetView.setForgetButtonEnable();
        } else {
            forgetView.setForgetButtonDisable();
        }
    }

    /**
     * Editing the phone re-runs the same button check as the other fields.
     */
    public void onPhoneChanged(EditText phone, EditText operator, EditText code, TextView getCode) {
        textChange(phone, operator, code);
    }

    @Override
    void onOperator(OperatorBean bean) {
        forgetView.setOperatorBean(bean);
    }
}
