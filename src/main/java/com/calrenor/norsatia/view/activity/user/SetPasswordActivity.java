/*
 * After a phone has been verified for a forgotten password, this screen takes the new password
 * twice and sends it to the server. onClick checks three things in order: the click came from the
 * submit button, the first field is not empty, and both fields match. Only then does it post the
 * password. On status 200 it shows success, opens login and finishes. The class also carries the
 * INotCheckLogin marker.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;
import android.widget.EditText;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.ui.INotCheckLogin;

import java.util.Map;

/**
 * 设置新密码（忘记密码验证手机后）
 */
public class SetPasswordActivity extends BaseActivity implements INotCheckLogin {

    EditText pwd;
    EditText pwdAgain;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_password_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.set_password_title));
    }

    @Override
    public void initView() {
        super.initView();
        pwd = (EditText) findViewById(R.id.set_password_new);
        pwdAgain = (EditText) findViewById(R.id.set_password_again);
        findViewById(R.id.set_password_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.set_password_btn) {
            super.onClick(v);
        } else if (UIUtils.isViewTextEmpty(pwd)) {
            UIUtils.showToast(mContext, getString(R.string.login_enter_pwd_tip));
        } else if (!UIUtils.getViewText(pwd).equals(UIUtils.getViewText(pwdAgain))) {
            UIUtils.showToast(mContext, getString(R.string.set_password_not_same));
        } else {
            Map<String, String> paramMap = ObjectUtil.newHashMap();
            // The request carries only this one parameter.
            paramMap.put("password", UIUtils.getViewText(pwd));
            HttpUtil.exec(HttpConfig.SET_PASSWORD, paramMap, new RequestListener() {
                @Override
                public void requestCallback(RequestResultBean resultInfo) {
                    if (resultInfo.getStatus() == 200) {
                        UIUtils.showToast(mContext, getString(R.string.set_password_success));
                        navigator.navigateToLogin(mContext);
                        finish();
                    } else {
                        UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    }
                }
            });
        }
    }
}
