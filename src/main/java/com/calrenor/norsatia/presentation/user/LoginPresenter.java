/*
 * Runs the login screen in two modes: loginType 1 logs in with a password, and 2, the default,
 * with a verification code. It then decides where the user goes after a successful login.
 * onTextChanged caches the four fields so that setLoginType can re-check the button when the mode
 * switches. Registration roles are fetched on demand and cached in roles, and chooseRole calls
 * itself again once they arrive. checkUpdate offers an update dialog at most once, and
 * setLoginView must run first because the callbacks use loginView.
 */
package com.calrenor.norsatia.presentation.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.BuildConfig;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.LoginBean;
import com.calrenor.norsatia.bean.OperatorBean;
import com.calrenor.norsatia.bean.RoleBean;
import com.calrenor.norsatia.bean.UpdateConfigBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.CommonConfig;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.NorsatiaDailog;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.interaction.user.LoginView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;
import java.util.Map;

/**
 * 登录：1 密码登录，2 验证码登录
 */
public class LoginPresenter extends CodePresenter {
    LoginView loginView;
    /**
     * 1 means password and 2 means code; the mode decides which field gates the button, which
     * endpoint login calls and which field gets focus.
     */
    int loginType = 2;
    /**
     * Any non-null value, whatever its content, sends a successful login to the gesture screen.
     */
    String isForgetGesture;
    List<RoleBean> roles;
    /**
     * Stops this presenter from offering the update twice, independently of the app-level ignore
     * flag.
     */
    boolean updateOffered;
    /**
     * Cached by onTextChanged; stays null until the first text change.
     */
    EditText phone, operator, pwd, code;

    public void setLoginView(LoginView loginView) {
        this.loginView = loginView;
        setCodeView(loginView);
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        // Before the fields have been cached there is nothing to re-check.
        if (phone != null) {
            onTextChanged(phone, operator, pwd, code);
        }
    }

    public void setIsForgetGesture(String isForgetGesture) {
        this.isForgetGesture = isForgetGesture;
    }

    /**
     * 有新版本时提示一次，忽略后不再提示
     */
    public void checkUpdate(final UpdateConfigBean bean) {
        // The cast works only if the application class is NorsatiaApplication.
        final NorsatiaApplication app = (NorsatiaApplication) mContext.getApplicationContext();
        // Returns early when there is no config, the update was already offered, the app ignores
        // updates, or the server version is not newer; for example, server versionCode 12 against
        // build 12 shows nothing.
        if (bean == null || updateOffered || app.isIngoreUpdate() || bean.getVersionCode() <= BuildConfig.VERSION_CODE) {
            return;
        }
        // Set before the dialog is shown, so a repeated call while it is open returns early.
        updateOffered = true;
        NorsatiaDailog dailog = NorsatiaDailog.newInstance(false,
                mContext.getString(R.string.update_title, bean.getVersionName()), bean.getContent(),
                mContext.getString(R.string.update_btn), !bean.isForce(), mContext.getString(R.string.update_ignore_btn));
        dailog.setOnBtnClickListener(new NorsatiaDailog.OnBtnClickListener() {
            @Override
            public void OnBtnClickCallback(View v) {
                // Opens the update URL with an ACTION_VIEW intent.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
            }
        });
        // mContext must be a FragmentActivity, or this cast throws ClassCastException.
        VdsAgent.showDialogFragment(dailog,
                ((FragmentActivity) mContext).getSupportFragmentManager(), "update");
        // Marked as ignored as soon as the dialog is offered, not only when the user taps ignore,
        // so later calls return at the app-level check.
        app.setIngoreUpdate(true);
    }

    /**
     * 注册角色
     */
    public void getRegRoles() {
        getRegRoles(null);
    }

    /**
     * then runs only after a successful fetch. Errors show a toast only when a follow-up is
     * waiting, so the plain getRegRoles() prefetch fails silently.
     */
    void getRegRoles(final Runnable then) {
        HttpUtil.exec(HttpConfig.REGISTER_ROLES, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    // Each successful fetch replaces the cached list.
                    roles = JSON.parseArray(resultInfo.getData(), RoleBean.class);
                    if (then != null) then.run();
                } else if (then != null) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                }
            }
        });
    }

    /**
     * 注册：选择角色
     */
    public void register(View v) {
        chooseRole(false);
    }

    /**
     * 注册：限定为第一个角色
     */
    public void regLimitRole(View v) {
        chooseRole(true);
    }

    /**
     * limit forces the first role; a list with a single role also skips the dialog.
     */
    void chooseRole(final boolean limit) {
        if (roles == null || roles.isEmpty()) {
            // Fetches and then retries. The retry happens only when the list came back non-empty,
            // so an empty server list ends here without looping.
            getRegRoles(new Runnable() {
                @Override
                public void run() {
                    if (roles != null && !roles.isEmpty()) chooseRole(limit);
                }
            });
            return;
        }
        if (limit || roles.size() == 1) {
            loginView.gotoRegister(roles.get(0).getRoleType());
            return;
        }
        // The names keep the list order, so the dialog index which maps straight back to roles.
        String[] names = new String[roles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = roles.get(i).getName();
        }
        choose(R.string.login_role_choose_title, names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loginView.gotoRegister(roles.get(which).getRoleType());
            }
        });
    }

    public void onPhoneChanged(EditText phone, EditText operator, EditText pwd, EditText code, TextView getCode) {
        onTextChanged(phone, operator, pwd, code);
    }

    /**
     * 手机号、运营商（显示时）以及密码或验证码都填写后才能登录
     */
    public void onTextChanged(EditText phone, EditText operator, EditText pwd, EditText code) {
        // Cached so setLoginType can re-run this check after a mode change.
        this.phone = phone;
        this.operator = operator;
        this.pwd = pwd;
        this.code = code;
        // The mode decides which field counts: with loginType 1, a filled password enables the
        // button even when the code field is empty.
        boolean filled = !UIUtils.isViewTextEmpty(phone) && isOperatorFilled(operator)
                && !UIUtils.isViewTextEmpty(loginType == 1 ? pwd : code);
        if (filled) {
            loginView.setLoginButtonEnable();
        } else {
            loginView.setLoginButtonDisable();
        }
    }

    @Override
    void onOperator(OperatorBean bean) {
        loginView.setOperatorBean(bean);
        // A null operator only clears the view's operator; focus does not move.
        if (bean == null) return;
        if (loginType == 1) {
            loginView.focusPwd();
        } else {
            loginView.focusCode();
        }
    }

    public void login(TextView countryCode, EditText phone, EditText operator, EditText pwd, EditText code,
                      final View progressBar, final View loginBtn, String adviserFlag) {
        if (!checkPhone(phone, operator)) return;
        final Map<String, String> paramMap = phoneParams(phone, operator, countryCode);
        String path;
        if (loginType == 1) {
            path = HttpConfig.LOGIN_PASSWORD;
            paramMap.put("password", UIUtils.getViewText(pwd));
        } else {
            path = HttpConfig.LOGIN_CODE;
            paramMap.put("captcha", UIUtils.getViewText(code));
        }
        // The button stays disabled while the request is in flight. Both the button and the
        // progress bar are restored first in the callback, whatever the status.
        progressBar.setVisibility(View.VISIBLE);
        loginBtn.setEnabled(false);
        HttpUtil.exec(path, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                progressBar.setVisibility(View.GONE);
                loginBtn.setEnabled(true);
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    return;
                }
                overGetCode();
                LoginBean bean = saveLogin(resultInfo.getData(), paramMap);
                // A null agent type is treated as 0.
                int role = bean.getAgentType() == null ? 0 : bean.getAgentType();
                SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(mContext);
                // Branch order matters: forgotten gesture wins over everything, then new users
                // logging in by code, then unfinished registration, then a missing city. A
                // password login with role 0 falls through to the hasPassword check.
                if (isForgetGesture != null) {
                    loginView.gotoGesture();
                } else if (loginType == 2 && role == 0) {
                    // 该手机号还没有账号：先选择角色
                    loginView.gotoAgent();
                } else if (!bean.isHasPassword()) {
                    // 注册未完成
                    spUtil.setInt(SharedPreferenceUtil.REG_ROLE_TYPE, role);
                    // Roles 1 and 2 go to registration with the flag and the role; any other role
                    // goes to plain registration.
                    if (role == 1 || role == 2) {
                        loginView.gotoRegister(true, role);
                    } else {
                        loginView.gotoRegister();
                    }
                } else if (StringUtils.isBlank(spUtil.getString(CommonConfig.CURRENT_CITY_ID, ""))) {
                    // A blank stored city id, including whitespace only, sends the user to pick a
                    // city before the main screen.
                    loginView.gotoCity();
                } else {
                    loginView.gotoBottom();
                }
            }
        });
    }
}
