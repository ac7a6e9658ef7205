/*
 * Runs a two-step phone registration screen that passes all checks and requests to
 * RegisterPresenter and receives its results through the RegisterView callbacks. Step one collects
 * phone, operator code, SMS code and country code: textChange keeps the presenter informed as the
 * user types, getAuthCode asks for a code, and regNext passes the fields to presenter.regFirst.
 * regSecond swaps the first layout for the second, which collects nickname, passwords, invite code
 * and role, and regComplete submits them. isComplete is set from the intent in initView and read
 * in initPresenter, which jumps straight to step two when it is true.
 */
package com.calrenor.norsatia.view.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.calrenor.norsatia.dialog.ChooseCountryCodeDialog;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.user.RegisterPresenter;
import com.calrenor.norsatia.util.BuildUtils;
import com.calrenor.norsatia.util.InputMethodUtils;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.ActivityManager;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.interaction.user.RegisterView;
import com.calrenor.norsatia.view.ui.INotCheckLogin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RegisterActivity extends BaseActivity implements INotCheckLogin, RegisterView {

    /**
     * These fields are filled by RegisterActivity$$ViewBinder and nulled again when it unbinds.
     */
    @BindView(R.id.reg_first_layout)
    View firstLay;
    @BindView(R.id.reg_second_layout)
    View secondLay;
    @BindView(R.id.reg_pwd_again_layout)
    View pwdLay;
    /**
     * inviteLay is the only optional binding, so it can be null when the layout lacks that id.
     */
    @Nullable
    @BindView(R.id.reg_invite_code_layout)
    View inviteLay;

    @BindView(R.id.reg_phone)
    EditText regPhone;
    @BindView(R.id.reg_operator_layout)
    View operatorLay;
    @BindView(R.id.reg_operator)
    EditText regOperator;
    @BindView(R.id.reg_auth_code)
    EditText authCode;
    @BindView(R.id.reg_get_auth_code)
    TextView getAuthCode;
    @BindView(R.id.reg_next_step)
    Button regNext;

    @BindView(R.id.reg_pwd)
    EditText regPwd;
    @BindView(R.id.iv_pwd_visible)
    CheckBox ivPwd;
    @BindView(R.id.reg_pwd_again)
    EditText regPwdAgain;
    @BindView(R.id.iv_pwd_again_visible)
    CheckBox ivPwdAgain;
    @BindView(R.id.reg_nickname)
    EditText nickName;
    @BindView(R.id.reg_invite_code)
    EditText regInvite;
    @BindView(R.id.house_adviser)
    RadioButton house_adviser;
    @BindView(R.id.house_agent)
    RadioButton house_agent;
    @BindView(R.id.reg_question_mark)
    ImageView questionMark;
    @BindView(R.id.reg_complete_btn)
    Button completeBtn;
    @BindView(R.id.reg_add_country_code)
    TextView countryCode;

    /**
     * Set in initPresenter; textChange guards against null, but regTextChange and the click
     * handlers expect it to be set.
     */
    RegisterPresenter presenter;

    /**
     * True only when the intent asked for a completion with roleType 1 or 2; it is passed on to
     * presenter.regComplete.
     */
    boolean isRegRole = false;

    /**
     * Starts at 0 and becomes 1 in regSecond's sibling handler regSelect. house_agent has no click
     * handler, so regComplete sets it back to 0 when the adviser option is no longer checked.
     */
    private int adviser_flag = 0;
    private Button btnOk;
    private View inflate;
    /**
     * Kept across clicks so code() builds the country-code dialog only once.
     */
    ChooseCountryCodeDialog dialog;

    private boolean isComplete = false;
    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(RegisterPresenter.class);
        presenter.setRegisterView(this);
        // Completion mode skips phone verification and shows step two at once.
        if (isComplete) {
            regSecond();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_register_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.reg_title));
    }

    /**
     * -1 means no role was given; 2 makes regSecond show the invite-code field.
     */
    private int roleType;
    @Override
    public void initView() {
        super.initView();
        Intent intent =getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is absent.
            roleType = intent.getIntExtra("roleType",-1);
            isComplete = intent.getBooleanExtra("isComplete",false);
        }

        if (isComplete) {
            if (roleType == 1 || roleType == 2) {
                isRegRole = true;
            } else {
                // In completion mode without a valid role in the intent, the stored role type is
                // used, or -1 when none is stored.
                roleType = SharedPreferenceUtil.getInstance(mContext).getInt(SharedPreferenceUtil.REG_ROLE_TYPE,-1);
            }
        } else {
            // When isCommunistEdition is false, the operator row is hidden and filled with a fixed
            // company code, chosen by whether the build is a release.
            if (!BuildUtils.isCommunistEdition(mContext)) {
                operatorLay.setVisibility(View.GONE);
                if (BuildUtils.isApkRelease()) {
                    regOperator.setText(getString(R.string.company_code));
                } else {
                    regOperator.setText(getString(R.string.company_code_test));
                }
            }
        }
    }

    // 获取区号
    @OnClick(R.id.country_code_layout)
    void code(){
        if (dialog == null) {
            dialog = new ChooseCountryCodeDialog();
            Bundle args = new Bundle();
            args.putInt(ChooseCountryCodeDialog.TYPE, ChooseCountryCodeDialog.REGISTER);
            dialog.setArguments(args);
        }
        // The isAdded check keeps a second tap from adding the same fragment again while it is
        // shown.
        if (!dialog.isAdded()) {
            dialog.setOnSubmitListener(new ChooseCountryCodeDialog.onSubmitListener() {
                @Override
                public void onSubmit(String code) {
                    // The chosen code is written into the country-code label that regNext and
                    // getAuthCode pass to the presenter.
                    countryCode.setText("" + code);
                }
            });
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(fragmentManager,"choose_country_code");
            } else {
                VdsAgent.showDialogFragment(dialog, fragmentManager, "choose_country_code");
            }
        }
    }

    @OnClick(R.id.reg_next_step)
    void regNext() {
        // The views are passed themselves, not their text, together with the progress bar, so the
        // presenter reads and updates them.
        presenter.regFirst(regPhone,regOperator,authCode,roleType,countryCode,progressBar);
    }

    @OnClick(R.id.reg_service_contract)
    void serviceContract(){
        navigator.navigateToServiceContract(mContext);
    }

    @OnClick(R.id.reg_root_layout)
    void layoutClick() {
        InputMethodUtils.closeInputMethod(mContext);
    }

    @OnClick(R.id.reg_get_auth_code)
    void getAuthCode() {
        // The button view is handed over so the presenter can drive the countdown shown through
        // disableGetCode.
        presenter.getCode(regPhone,regOperator,getAuthCode,roleType,countryCode);
    }

    @Override
    public void disableGetCode(int time) {
        getAuthCode.setEnabled(false);
        getAuthCode.setClickable(false);
        // For time = 60 the label reads the get-again string followed by "(60s)", and the button
        // stays disabled until enableGetCode runs.
        getAuthCode.setText(getString(R.string.get_code_again_text) + "(" + time +"s)");
    }

    @Override
    public void enableGetCode() {
        getAuthCode.setEnabled(true);
        getAuthCode.setClickable(true);
        getAuthCode.setText(getString(R.string.get_code_text));
    }


    @OnTextChanged({R.id.reg_phone,R.id.reg_operator,R.id.reg_auth_code})
    void textChange() {
        // The guard covers text events that fire before initPresenter has set presenter.
        if (presenter != null)
            presenter.onTextChanged(regPhone,regOperator,authCode,getAuthCode);
    }


    @Override
    public void setRegButtonEnable() {
        regNext.setEnabled(true);
        regNext.setBackgroundResource(R.drawable.btn_enable_background);
    }

    @Override
    public void setRegButtonDisable() {
        regNext.setEnabled(false);
        regNext.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @Override
    public void regSecond() {
        // Only role 2 shows the invite-code row and asks the presenter for a code, which arrives
        // later through setInviteCode.
        if (roleType == 2){
            pwdLay.setBackgroundResource(R.color.white);
            inviteLay.setVisibility(View.VISIBLE);
            presenter.getInviteCode();
        }

        firstLay.setVisibility(View.GONE);
        secondLay.setVisibility(View.VISIBLE);
        // Hiding the title-bar back button keeps the user from returning to step one.
        head_back.setVisibility(View.GONE);
    }

    @OnClick(R.id.have_reg_to_login_layout)
    void toLogin(){
        navigator.navigateToLogin(mContext);
    }

    @Override
    public void setInviteCode(String code) {
        if (regInvite != null)
            regInvite.setText(code);
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the toast. With a press at
            // t=10000 ms, a second press at 11500 exits, while one at 12500 shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                UIUtils.showToast(mContext, getString(R.string.exit_app));
                mExitTime = System.currentTimeMillis();
            } else {
                // A second press inside the window closes the whole app through ActivityManager
                // rather than only this screen.
                ActivityManager.getInstance().AppExit();
            }
            // Returning true consumes every back press, so the activity is never simply finished
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnCheckedChanged(R.id.iv_pwd_visible)
    void disPwd() {
        if (regPwd != null) {
            // Checked shows the password as plain text, unchecked masks it; the cursor is then
            // moved back to the end of the text.
            regPwd.setTransformationMethod(ivPwd.isChecked()? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            regPwd.setSelection(regPwd.getText().length());
        }

    }

    @OnCheckedChanged(R.id.iv_pwd_again_visible)
    void disPwdAgain() {
        if (regPwdAgain != null) {
            regPwdAgain.setTransformationMethod(ivPwdAgain.isChecked()? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            regPwdAgain.setSelection(regPwdAgain.getText().length());
        }
    }

    @OnTextChanged({R.id.reg_nickname,R.id.reg_pwd,R.id.reg_pwd_again})
    void regTextChange() {
        // Each change to nickname or password fields lets the presenter recheck them, presumably
        // driving setCompleteButtonEnable or setCompleteButtonDisable.
        presenter.regTextChanged(nickName,regPwd,regPwdAgain);
    }


    @OnClick(R.id.house_adviser)
    void regSelect() {
        // Clicking a checked adviser button sets the flag. Picking house_agent afterwards clears it
        // in regComplete.
        if (house_adviser.isChecked()) {
            adviser_flag = 1;//置业顾问
        }

    }

    @OnClick(R.id.reg_question_mark)
    void regQuestionMark() {
        // Each click builds a new centered dialog from activity_question_dialog, replacing the
        // stored btnOk and inflate.
        final Dialog dialog = new Dialog(this,R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.activity_question_dialog, null);
        btnOk = (Button) inflate.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        // The OK button only dismisses this dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    //完成注册
    @OnClick(R.id.reg_complete_btn)
    void regComplete() {
        // adviser_flag is 1 only when the adviser option is the one checked now.
        if (!house_adviser.isChecked()) {
            adviser_flag = 0;
        }
        // The role radio state itself is not sent; only adviser_flag tells the presenter which
        // option was chosen.
        presenter.regComplete(nickName,regPwd,regPwdAgain,regInvite,isRegRole,roleType,progressBar,adviser_flag);
    }

    @Override
    public void setCompleteButtonEnable() {
        completeBtn.setEnabled(true);
        completeBtn.setBackgroundResource(R.drawable.btn_enable_background);
    }

    @Override
    public void setCompleteButtonDisable() {
        completeBtn.setEnabled(false);
        completeBtn.setBackgroundResource(R.drawable.btn_disable_background);
    }

    @Override
    public void gotoSelectCity() {
        navigator.navigateToPropertySelectCity(mContext);
    }

    @Override
    protected void onDestroy() {
        // The presenter's get-code work is ended only when initPresenter has set it.
        super.onDestroy();
        if (presenter != null) {
            presenter.overGetCode();
        }
    }
}
