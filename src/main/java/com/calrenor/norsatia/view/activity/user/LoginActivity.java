/*
 * Shows the login screen and acts as the LoginView of a LoginPresenter. User input and taps are
 * passed straight to the presenter, which calls back through the LoginView methods to toggle the
 * login button, fill the operator, run the code countdown or navigate. initPresenter creates the
 * presenter, selects code login (type 2) and forwards the isForgetGesture extra. initView adjusts
 * the registration, operator and country widgets by build flags and sets up the optional back
 * button from the disBack and tabId extras. onResume reloads the saved phone number and asks the
 * presenter for an update check and the registration roles.
 */
package com.calrenor.norsatia.view.activity.user;

import android.content.Intent;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.LoginBean;
import com.calrenor.norsatia.bean.OperatorBean;
import com.calrenor.norsatia.dialog.ChooseCountryCodeDialog;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.user.LoginPresenter;
import com.calrenor.norsatia.util.BuildUtils;
import com.calrenor.norsatia.util.InputMethodUtils;
import com.calrenor.norsatia.util.JpushUtils;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.interaction.user.LoginView;
import com.calrenor.norsatia.view.ui.INotCheckLogin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LoginActivity extends BaseActivity implements INotCheckLogin, LoginView
{
    @BindView(R.id.login_type_password)
    RadioButton typePwd;
    @BindView(R.id.login_type_code)
    RadioButton  typeCode;
    @BindView(R.id.login_pwd_layout)
    View pwdLay;
    @BindView(R.id.login_auth_code_layout)
    View  codeLay;
    @BindView(R.id.select_agent_layout)
    View  agentLay;
    @BindView(R.id.login_password_visible)
    CheckBox  loginPwdVisible;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.login_phone)
    EditText  loginPhone;
    @BindView(R.id.login_operator)
    EditText loginOperator;
    @BindView(R.id.login_auth_code)
    EditText authCode;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_operator_layout)
    View opeLay;
    @BindView(R.id.login_get_auth_code)
    TextView getCode;
    @BindView(R.id.login_back)
    View loginBack;
    @BindView(R.id.reg_type_default)
    View regDef;
    @BindView(R.id.reg_type_ft)
    View regFt;
    @BindView(R.id.reg_type_ft_txt)
    TextView ftTxt;
    /**
     * Both are read from the starting intent in initView; a tabId of -1 means that no tab was
     * given.
     */
    boolean disBack = false;
    int tabId = -1;
    /**
     * Created in initPresenter. The bound handlers call it without a null check, so they depend on
     * initPresenter having run.
     */
    LoginPresenter presenter;
    BottomNavigateActivity bottomNavigateActivity;
    //国家区号
    @BindView(R.id.login_country_select)
    TextView countryCode;
    @BindView(R.id.login_country_select_icon)
    ImageView contryCodeDownImage;
    private String imPhone;
    private String adviser_flag;
    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(LoginPresenter.class);
        presenter.setLoginView(this);
        // Type 2 is the code login, which codeClick also sets; typeClick switches it to 1.
        presenter.setLoginType(2);
        //将传入的isForgetGesture传递给presenter
        Intent intent = getIntent();
        if(intent != null){
            String isForgetGesture = intent.getStringExtra("isForgetGesture");
            presenter.setIsForgetGesture(isForgetGesture);
        }
        // Checking typeCode first lets the isChecked test in codeClick pass, so the code layout is
        // shown and type 2 is set again. typeCode must already be bound at this point.
        typeCode.setChecked(true);
        codeClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to an empty string when no phone was saved. setText fires the phone
        // TextWatcher, so presenter.onPhoneChanged runs with the restored number.
        String phone = SharedPreferenceUtil.getInstance(mContext).getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        loginPhone.setText(phone);
        JpushUtils.getInstance().setJpushAlias(mContext,new LoginBean());

        //检测版本更新
        if(presenter != null){
            // Skipped when presenter is null; otherwise the update check and the registration
            // roles are requested on every resume.
            presenter.checkUpdate(getApp().getConfigBean());
            presenter.getRegRoles();
        }
    }
    @Override
    public int getLayout() {
        return R.layout.activity_login_layout;
    }

    @Override
    public void initView() {
        super.initView();

        // Abroad builds show the alternative registration entry, with a tip rendered from HTML;
        // other builds show the default entry.
        if(BuildUtils.isAbroad(mContext)){
            regDef.setVisibility(View.GONE);
            regFt.setVisibility(View.VISIBLE);
            ftTxt.setText(Html.fromHtml(getString(R.string.ft_reg_tip)));
        } else {
            regDef.setVisibility(View.VISIBLE);
            regFt.setVisibility(View.GONE);

        }
        //非该版本时隐藏运营商
        if(!BuildUtils.isCommunistEdition(mContext)){
            // When isCommunistEdition is false, the whole operator row is hidden, although its
            // handlers stay bound.
            opeLay.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if(intent != null){
            // Both extras default to off: disBack is false and tabId is -1.
            disBack = intent.getBooleanExtra("disBack",false);
            tabId = intent.getIntExtra("tabId",-1);
        }
        if(disBack){
            loginBack.setVisibility(View.VISIBLE);
            loginBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    disBack = false;
                    // With a tab given, any value other than 0 or 1 is reset to 0, so tabId 3
                    // opens tab 0 and tabId 1 opens tab 1. With no tab, the screen closes with
                    // RESULT_OK.
                    if(tabId != -1){
                        if(!(tabId == 0 || tabId ==1)){
                            tabId = 0;
                        }
                        navigator.navigateToBottomActivity(mContext,tabId);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        } else {
            loginBack.setVisibility(View.GONE);
        }

        //初始化国家区号
        if (BuildUtils.isAbroad(this)){
            // Shows the first entry of country_code_register up to its first space; an entry
            // without a space is shown whole.
            countryCode.setText(getResources().getStringArray(R.array.country_code_register)[0].split(" ")[0]);
        }else {
            // Non-abroad builds clear and hide the country code, so the countryCode view passed to
            // login holds empty text.
            countryCode.setText("");
            countryCode.setVisibility(View.GONE);
            contryCodeDownImage.setVisibility(View.GONE);
        }
    }

    /**
     * 选择国家区号
     */
    @OnClick({R.id.login_country_select,R.id.login_country_select_icon})
    void onContrySelectClick() {
        // The presenter shows the country dialog, and the chosen code is written back to
        // countryCode when the user submits.
        presenter.showContryCode(new ChooseCountryCodeDialog.onSubmitListener() {
            @Override
            public void onSubmit(String code) {
                countryCode.setText(code);
            }
        });
    }

    @OnClick(R.id.login_type_password)
    void typeClick(){
        // Acts only when the password tab is checked: it swaps the tab backgrounds and colours,
        // shows the password layout, hides the code layout and sets login type 1.
        if(typePwd.isChecked()){
            typePwd.setBackgroundResource(R.drawable.login_password_bg_selected);
            typePwd.setTextColor(getResources().getColor(R.color.theme_color));
            typeCode.setTextColor(getResources().getColor(R.color.white));
            typeCode.setBackgroundResource(R.drawable.login_code_bg_unselected);
            pwdLay.setVisibility(View.VISIBLE);
            codeLay.setVisibility(View.GONE);
            presenter.setLoginType(1);
        }
    }

    @OnClick(R.id.login_type_code)
    void codeClick(){
        // Mirror of typeClick: it runs only when the code tab is checked, shows the code layout
        // and sets login type 2.
        if(typeCode.isChecked()){
            typePwd.setBackgroundResource(R.drawable.login_password_bg_unselected);
            typeCode.setBackgroundResource(R.drawable.login_code_bg_selected);
            pwdLay.setVisibility(View.GONE);
            codeLay.setVisibility(View.VISIBLE);
            presenter.setLoginType(2);
            typePwd.setTextColor(getResources().getColor(R.color.white));
            typeCode.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    @OnClick(R.id.login_reg_door)
    void register(View v){
        presenter.register(v);
    }

    @OnClick({R.id.reg_type_ft,R.id.reg_type_ft_txt})
    void regFt(View v) {
        // Passes the tapped view so the presenter can tell which of the two registration views was
        // used.
        presenter.regLimitRole(v);
    }

    @Override
    public void gotoRegister(int roleType) {
        navigator.navigateToRegisterActivity(mContext, roleType);
    }

    @OnClick(R.id.login_forget_pwd_layout)
    void forgetPwd(){
        // Passes the phone text typed so far on to the forgot-password screen.
        navigator.navigateToForgetPasswordActivity(
                mContext,
                UIUtils.getViewText(loginPhone)
        );
    }

    @OnCheckedChanged(R.id.login_password_visible)
    void disPwd(){
        // Checked shows the password as plain text and unchecked masks it. The cursor is then
        // moved after the last character so that it stays at the end after the swap.
        if(loginPwd !=null){
            loginPwd.setTransformationMethod(
                    loginPwdVisible.isChecked() ?
                            HideReturnsTransformationMethod.getInstance():
                            PasswordTransformationMethod.getInstance()
            );
            loginPwd.setSelection(loginPwd.getText().length());
        }
    }

    @OnTextChanged(R.id.login_phone)
    void onPhoneChanged(){
        // The presenter receives all five views and decides itself which ones to update.
        presenter.onPhoneChanged(
                loginPhone,
                loginOperator,
                loginPwd,
                authCode,
                getCode
        );
    }

    @OnTextChanged({
            R.id.login_operator,
            R.id.login_pwd,
            R.id.login_auth_code
    })
    void onTextChanged(){
        presenter.onTextChanged(
                loginPhone,
                loginOperator,
                loginPwd,
                authCode
        );
    }

    @OnClick(R.id.login_root_layout)
    void layoutClick(){
        InputMethodUtils.closeInputMethod(mContext);
    }

    @Override
    public void setLoginButtonEnable() {
        loginBtn.setEnabled(true);
        loginBtn.setBackgroundResource(R.drawable.btn_enable_background);
    }

    @Override
    public void setLoginButtonDisable() {
        loginBtn.setEnabled(false);
        loginBtn.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @OnClick(R.id.login_btn)
    void login(){
        // All input views go to the presenter together with the inherited progressBar and the
        // button, so the presenter reads the values and updates the UI itself.
        presenter.login(
                countryCode,
                loginPhone,
                loginOperator,
                loginPwd,
                authCode,
                progressBar,
                loginBtn,
                adviser_flag);
    }

    @OnClick({
            R.id.login_operator_down,
            R.id.login_operator,
            R.id.login_operator_layout
    })
    void showOperator(){
        presenter.getOperatorCodes(loginPhone);
    }

    @OnClick(R.id.login_get_auth_code)
    void getCode(){
        presenter.getCode(
                loginPhone,
                loginOperator,
                getCode,
                0, null );
    }

    @Override
    public void setOperatorBean(OperatorBean bean) {
        if(bean != null ){
            // Shows the operator as its short name followed by its code in brackets; short name X
            // with code 7 gives X(7). A null bean clears the field, which in turn fires
            // onTextChanged.
            loginOperator.setText(bean.getShortName() + "(" +bean.getCode() + ")");
        } else {
            loginOperator.setText("");
        }
    }

    @Override
    public void focusPwd() {
        loginPwd.requestFocus();
    }

    @Override
    public void focusCode() {
        authCode.requestFocus();
    }

    @Override
    public void disableGetCode(int time) {
        // During the countdown the view is disabled and shows the retry text with the seconds
        // left, so time 60 appends (60s); enableGetCode restores the normal text.
        getCode.setEnabled(false);
        getCode.setClickable(false);
        getCode.setText(getString(R.string.get_code_again_text)
                + "(" + time +"s)");
    }

    @Override
    public void enableGetCode() {
        getCode.setEnabled(true);
        getCode.setClickable(true);
        getCode.setText(getString(R.string.get_code_text));
    }

    @Override
    public void gotoCity() {
        navigator.navigateToPropertySelectCity(mContext);
    }

    @Override
    public void gotoBottom() {
        navigator.navigateToBottomActivity(mContext,0);
        // Closes the login screen once the main screen has been opened on tab 0.
        finish();
    }

    @Override
    public void gotoRegister() {
        // This overload passes true to the navigator; the other two gotoRegister methods pass a
        // role, or true together with a role.
        navigator.navigateToRegisterActivity(mContext,true);
    }

    /**
     * 跳转到注册页面，并指定角色。
     * @param roleType 系统跳转角色
     */
    @Override
    public void gotoRegister(boolean isComplete, int roleType) {
        navigator.navigateToRegisterActivity(mContext, true, roleType);

    }

    /**
     * 启动手势密码设置。
     */
    @Override
    public void gotoGesture() {
        navigator.navigateToLockSetupActivity(mContext,0,false);
    }

    @Override
    public void gotoAgent() {
        navigator.navigateToChooseAgentTypeActivity(mContext);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the lock setup request leads on to the main screen at tab
        // 0; any other result or request code is ignored.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case Navigator.REQUEST_LOCK_SETUP:
                    navigator.navigateToBottomActivity(mContext,0);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onPause(){
        super.onPause();
    }
}
