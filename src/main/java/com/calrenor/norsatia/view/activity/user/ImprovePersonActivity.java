/*
 * Shows the user's attachment, real-name and bank-binding states on three buttons and routes each
 * tap to the matching next step. The user bean is first taken from the app in initTitle; every
 * onResume fetches fresh details, stores them app-wide and redraws the buttons. A bank tap depends
 * on the auth state and can end in a notice, a password check that leads to the unbind page, the
 * bind page, or an offer to verify the real name. The header back button honors the isClose extra,
 * while the hardware back key always returns to the bottom screen.
 */
package com.calrenor.norsatia.view.activity.user;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.NorsatiaDailog;
import com.calrenor.norsatia.dialog.NorsatiaInputDailog;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.manager.BankManager;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;

import java.util.Map;

public class ImprovePersonActivity extends BaseActivity {

    @BindView(R.id.improve_attatch_door)
    Button btnDoor;

    @BindView(R.id.improve_realname)
    Button btnRealname;

    @BindView(R.id.improve_bank)
    Button btnBank;

    /**
     * Defaults to true, so a missing intent or extra makes the header back button simply finish.
     */
    private boolean isClose = true;
    /**
     * Taken from the app in initTitle and replaced by each successful detail fetch; initView and
     * the click handlers all branch on it.
     */
    UserBean bean;

    @Override
    protected void initPresenter() {
        Intent intent = getIntent();
        if (intent != null) {
            isClose = intent.getBooleanExtra("isClose", true);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_improve_person_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.improve_person_title));
        // initView draws nothing while this is null, so it has to be set before initView runs.
        bean = getApp().getUserBean();
    }


    @Override
    public void initView() {
        super.initView();
        if (bean != null) {
            int status = bean.getStatus();
            int authstatus = bean.getAuthStatus();
            int binding = bean.getBinding();
            // Status 1 through 6 each pick a label; any other value keeps whatever text the button
            // already has.
            switch (status) {
                case 1:
                    btnDoor.setText("未挂靠");
                    break;
                case 2:
                    btnDoor.setText("审核中");
                    break;
                case 3:
                    btnDoor.setText("已挂靠");
                    break;
                case 4:
                    btnDoor.setText("解除挂靠审核中");
                    break;
                case 5:
                    btnDoor.setText("解除挂靠成功");
                    break;
                case 6:
                    btnDoor.setText("审核未通过");
                    break;
            }

            // Auth status 1 is the review state that bank() treats as locked, and 0 is the one
            // state realname() sends to the first verification page.
            switch (authstatus) {
                case -1:
                    btnRealname.setText("认证失败");
                    break;
                case 0:
                    btnRealname.setText("未认证");
                    break;
                case 1:
                    btnRealname.setText("审核中");
                    break;
                case 2:
                    btnRealname.setText("认证成功");
                    break;
            }

            // Binding 3 is the unbound state that bank() turns into a password check.
            switch (binding) {
                case 1:
                    btnBank.setText("已绑定");
                    break;
                case 2:
                    btnBank.setText("审核中");
                    break;
                case 3:
                    btnBank.setText("未绑定");
                    break;
            }
        }
    }

    @OnClick(R.id.improve_bank)
    void bank() {
        NorsatiaDailog dialog;
        // Auth 1 shows a notice; auth 2 with binding 3 asks for the password, while auth 2 with
        // binding 1 or 2 opens the bind page; any other auth, such as 0 or -1, shows a dialog
        // whose button calls realname().
        if (bean.getAuthStatus() == 1) { // 实名认证审核中
            // 提示审核中不能修改
            dialog = NorsatiaDailog.newInstance(getString(R.string.improve_person_realname_body_audit), getString(R.string.dialog_know_btn));
            dialog.show(getSupportFragmentManager(), "real_audit");
        } else if (bean.getAuthStatus() == 2) {
            if (bean.getBinding() == 3) {
                // 未绑定，弹出确认密码弹框
                verifyPassword();
            } else {
                navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_BAND_BANK);
            }
        } else {
            dialog = NorsatiaDailog.newInstance(false, getString(R.string.my_account_not_allow_bank_title), getString(R.string.my_account_not_allow_bank), getString(R.string.my_account_real_name_tip), true, getString(R.string.dialog_btn_cancel));
            dialog.setOnBtnClickListener(new NorsatiaDailog.OnBtnClickListener() {
                @Override
                public void OnBtnClickCallback(View view) {
                    realname();
                }
            });
            dialog.show(getSupportFragmentManager(), "dialog_bank");
        }
    }

    /**
     * Kept as a field so loginListener can dismiss it once the password check succeeds.
     */
    NorsatiaInputDailog inputDailog;

    public void verifyPassword() {
        if (mContext != null) {
            //设置弹框
            inputDailog = NorsatiaInputDailog.newInstance(false, getString(R.string.dialog_change_pwd_title), getString(R.string.dialog_change_pwd_content), getString(R.string.dialog_btn_ok), true, getString(R.string.dialog_btn_cancel), getString(R.string.dialog_change_pwd_input_tip));
            inputDailog.setHiddenDis(true);
            inputDailog.setOnBtnClickListener(new NorsatiaInputDailog.OnBtnClickListener() {
                @Override
                public void OnBtnClickCallback(View view, EditText inputEdit) {
                    // Empty input only shows a toast and sends no request; otherwise the typed
                    // text goes to login.
                    if (UIUtils.isViewTextEmpty(inputEdit)) {
                        UIUtils.showToast(mContext, getString(R.string.login_enter_pwd_tip));
                    } else {
                        login(UIUtils.getViewText(inputEdit));
                    }
                }
            });
            inputDailog.show(getSupportFragmentManager(), "dialog_changepwd");
        }
    }

    /**
     * 校验密码
     *
     * @param pwd
     */
    void login(String pwd) {
        // Re-checks the password by calling the login endpoint with the stored phone and tenant
        // code, which are sent as empty strings if never saved; the answer arrives in
        // loginListener.
        SharedPreferenceUtil spUtils = SharedPreferenceUtil.getInstance(mContext);
        String phone = spUtils.getString(SharedPreferenceUtil.LOGIN_PHONE, "");
        String code = spUtils.getString(SharedPreferenceUtil.OPERATOR_CODE, "");
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("phone", phone);
        paramMap.put("tenantCode", code);
        paramMap.put("password", pwd);
        HttpUtil.exec(HttpConfig.LOGIN_PASSWORD, paramMap, loginListener);
    }

    @OnClick(R.id.improve_attatch_door)
    void door() {
        navigator.navigateToAttachStoreActivity(mContext);
    }

    @OnClick(R.id.improve_realname)
    void realname() {
        // Only auth status 0 opens the first real-name page; -1, 1, 2 and any other value open the
        // type page.
        if (bean.getAuthStatus() == 0) {
            navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_REAL_NAME);
        } else {
            navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_REAL_NAME_TYPE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                // With isClose false the header back button behaves like the hardware back key.
                if (isClose) {
                    finish();
                } else {
                    back();
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through back(), whatever isClose is, and returning true keeps
        // the default handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void back() {
        // Clears the stored flag before opening the bottom activity at index 0, then finishes this
        // screen.
        SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.IMPROVE_PERSON_DISABLE, false);
        navigator.navigateToBottomActivity(mContext, 0);
        finish();
    }

    // 校验密码接口
    RequestListener loginListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            // Only status 200 counts as a correct password: the input dialog closes and the unbind
            // page opens; any other status shows the server message without dismissing the dialog.
            if (resultInfo.getStatus() == 200) {
                inputDailog.dismiss();
                navigator.navigateToWebViewActivity(mContext, HttpConfig.Html5.MY_UNBIND_BANK);
            } else {
                UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the web pages redraws the buttons with current
        // states.
        getUserInfo();
    }

    /**
     * 获取信息详情
     */
    public void getUserInfo() {
        // The detail request carries an empty parameter map; its result is handled by
        // getUserInfoListener.
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        HttpUtil.exec(HttpConfig.PERSONAL_DETAIL, paramMap, getUserInfoListener);
    }

    /**
     * 获取信息返回
     */
    RequestListener getUserInfoListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                // Replaces both the local bean and the app-wide copy that initTitle reads, then
                // initView sets the three buttons' texts from it again.
                bean = JSON.parseObject(resultInfo.getData(), UserBean.class);
                getApp().setUserBean(bean);
                initView();

                // After the redraw a bank card status query is started through the BankManager
                // singleton, with its result listener set first.
                BankManager bankService = BankManager.getInstance();
                bankService.setBankServiceResultListener(new BankManager.BankServiceResultListener() {
                    @Override
                    public void onResult(UserBean userBean) {

                    }
                });
                bankService.getBankCardStatus();
            } else {

                // On failure the previous bean and button texts stay as they were and the server's
                // message is shown.
                UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            }
        }
    };


}
