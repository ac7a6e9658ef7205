/*
 * Drives the forget-password screen, which collects a country code, phone number, operator and
 * verification code and hands them to ForgetPasswordPresenter. Clicks and text edits are forwarded
 * to the presenter along with the views involved. The presenter calls back through the
 * ForgetPasswordView methods to fill the operator, enable or disable the next and get-code
 * buttons, and navigate. The presenter is created in initPresenter before init runs, because text
 * set during init fires the bound watchers, and those watchers call into the presenter.
 */
package com.calrenor.norsatia.view.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.OperatorBean;
import com.calrenor.norsatia.dialog.ChooseCountryCodeDialog;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.user.ForgetPasswordPresenter;
import com.calrenor.norsatia.util.BuildUtils;
import com.calrenor.norsatia.util.InputMethodUtils;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.interaction.user.ForgetPasswordView;
import com.calrenor.norsatia.view.ui.INotCheckLogin;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements INotCheckLogin, ForgetPasswordView {


    @BindView(R.id.login_country_select)
    TextView countryCodeText;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    // 运营商
    @BindView(R.id.login_operator)
    EditText loginOperator;
    // 验证码
    @BindView(R.id.login_auth_code)
    EditText authCode;
    // 忘记密码按钮
    @BindView(R.id.forget_next_btn)
    Button forgetBtn;
    @BindView(R.id.forget_operator_layout)
    View forgetLay;
    @BindView(R.id.forget_get_auth_code)
    TextView getCode;

    /**
     * Created and linked to this view in initPresenter and null until then, which is why onDestroy
     * checks it.
     */
    ForgetPasswordPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(ForgetPasswordPresenter.class);
        presenter.setForgetPasswordView(this);
        // Must come after the two lines above, since setText inside init triggers phoneChange and
        // textChange, and those would otherwise reach a null presenter.
        init();
    }

    protected void init() {
        Intent intent = getIntent();
        // A missing intent or a null or blank "loginPhone" extra leaves the phone field empty.
        if (intent != null) {
            String phone = intent.getStringExtra("loginPhone");
            if (!StringUtils.isBlank(phone)) {
                loginPhone.setText(phone);
            }
        }
        // When isCommunistEdition returns false, the operator row is hidden and the operator field
        // is filled with a fixed company code, chosen as the release or test string by
        // isApkRelease.
        if (!BuildUtils.isCommunistEdition(mContext)) {
            forgetLay.setVisibility(View.GONE);
            if (BuildUtils.isApkRelease()) {
                loginOperator.setText(getString(R.string.company_code));
            } else {
                loginOperator.setText(getString(R.string.company_code_test));
            }

        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.forget_password_title));
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the first space-separated token of the first country_code_register entry, so an
        // entry such as "+86 China" would display "+86"; an empty array would throw here.
        countryCodeText.setText(getResources().getStringArray(R.array.country_code_register)[0].split(" ")[0]);
    }

    @OnClick(R.id.forget_password_root_layout)
    void rootLayoutClick() {
        InputMethodUtils.closeInputMethod(mContext);
    }

    @OnClick(R.id.forget_next_btn)
    void forgetNextClick() {
        // The presenter receives the views themselves rather than their text, so it reads their
        // values at click time.
        presenter.toLogin(countryCodeText, loginPhone, loginOperator, authCode);
    }

    @OnClick({R.id.login_operator_layout, R.id.login_operator_arrow, R.id.login_operator})
    void getOperator() {
        presenter.getOperatorCodes(loginPhone);
    }

    @OnTextChanged({R.id.login_operator, R.id.login_auth_code})
    void textChange() {
        presenter.textChange(loginPhone, loginOperator, authCode);
    }

    @OnTextChanged(R.id.login_phone)
    void phoneChange() {
        presenter.onPhoneChanged(loginPhone, loginOperator, authCode, getCode);
    }

    @OnClick({R.id.login_country_select, R.id.login_country_select_icon})
    void onContrySelectClick() {
        // The dialog's submit callback writes the chosen code into countryCodeText, which
        // forgetNextClick later passes to toLogin.
        presenter.showContryCode(new ChooseCountryCodeDialog.onSubmitListener() {
            @Override
            public void onSubmit(String code) {
                countryCodeText.setText(code);
            }
        });
    }

    @Override
    public void setOperatorBean(OperatorBean bean) {
        if (bean != null) {
            // A bean with short name "ABC" and code "12" displays "ABC(12)", and a null bean
            // empties the field; either change fires textChange through the field's watcher.
            loginOperator.setText(bean.getShortName() + "(" + bean.getCode() + ")");
        } else {
            loginOperator.setText("");
        }
    }

    @Override
    public void setForgetButtonEnable() {
        // The enabled state and the background change together, so the button's look matches
        // whether it accepts taps.
        forgetBtn.setEnabled(true);
        forgetBtn.setBackgroundResource(R.drawable.btn_enable_background);
    }

    @Override
    public void setForgetButtonDisable() {
        forgetBtn.setEnabled(false);
        forgetBtn.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @OnClick(R.id.forget_get_auth_code)
    void getCode() {
        presenter.getCode(loginPhone, loginOperator, getCode, 0, null);
    }

    @Override
    public void disableGetCode(int time) {
        getCode.setEnabled(false);
        getCode.setClickable(false);
        // With time 60 the label reads the get_code_again_text string followed by "(60s)";
        // clearing both enabled and clickable makes the view ignore taps meanwhile.
        getCode.setText(getString(R.string.get_code_again_text) + "(" + time + "s)");
    }

    @Override
    public void enableGetCode() {
        getCode.setEnabled(true);
        getCode.setClickable(true);
        // Restores the normal label and lets the get-code view accept taps again.
        getCode.setText(getString(R.string.get_code_text));
    }

    @Override
    public void gotoRegister() {
        navigator.navigateToChooseAgentTypeActivity(mContext);
    }

    @Override
    public void gotoSetPassword() {
        navigator.navigateSetPasswordActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and the null check skips overGetCode when initPresenter
        // never created the presenter.
        super.onDestroy();
        if (presenter != null) {
            presenter.overGetCode();
        }
    }

}
