/*
 * Shared base for screens that take a phone number, an operator and a verification code. getCode
 * checks the inputs, builds the phone parameters and requests a code from codePath, which
 * subclasses can override. On success it starts a once-per-second countdown on a main-looper
 * Handler that disables and then re-enables the get-code control. getOperatorCodes looks up the
 * operators for a phone and reports the choice through onOperator. saveLogin stores a successful
 * login in preferences, the application and HttpUtil. setCodeView must be called first, because
 * mContext is the view and is cast to Activity and FragmentActivity.
 */
package com.calrenor.norsatia.presentation.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.LoginBean;
import com.calrenor.norsatia.bean.OperatorBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.ChooseCountryCodeDialog;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.BuildUtils;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.interaction.user.CodeView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;
import java.util.Map;

/**
 * 手机号、运营商、验证码（60秒倒计时）、国家区号：登录、注册、忘记密码共用
 */
public abstract class CodePresenter {
    /**
     * Seconds the get-code control stays disabled after a code is sent.
     */
    static final int COUNT_DOWN = 60;

    Context mContext;
    CodeView codeView;
    /**
     * Seconds left in the countdown; 0 means none is running.
     */
    int time;
    /**
     * Bound to the main looper, so the countdown touches views on the UI thread whichever thread
     * posts it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // The decrement comes first. getCode sets 61, so the first run, posted at once, shows
            // 60. The control is re-enabled on the run after the one that shows 1, about 60
            // seconds later.
            time--;
            // If the activity is gone, the countdown ends without touching its views or posting
            // again.
            if (((Activity) mContext).isDestroyed()) {
                time = 0; // 页面已关闭，倒计时随之停止
            } else if (time > 0) {
                codeView.disableGetCode(time);
                handler.postDelayed(this, 1000);
            } else {
                codeView.enableGetCode();
            }
        }
    };

    void setCodeView(CodeView view) {
        codeView = view;
        mContext = (Context) view;
    }

    /** 登录、忘记密码用登录验证码 */
    String codePath() {
        return HttpConfig.GET_LOGIN_CODE;
    }

    /** 选中运营商 */
    void onOperator(OperatorBean bean) {
    }

    /**
     * 获取验证码：登录和忘记密码用登录验证码，注册用注册验证码（带角色）
     */
    public void getCode(EditText phone, EditText operator, TextView getCode, int roleType, TextView countryCode) {
        if (!checkPhone(phone, operator)) return;
        Map<String, String> paramMap = phoneParams(phone, operator, countryCode);
        // Only a positive roleType is sent; 0 or below leaves the parameter out.
        if (roleType > 0) {
            paramMap.put("roleType", String.valueOf(roleType));
        }
        HttpUtil.exec(codePath(), paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    // Removes any queued countdown first, so two runnables never tick the same
                    // counter.
                    overGetCode();
                    time = COUNT_DOWN + 1;
                    handler.post(countDown);
                } else {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                }
            }
        });
    }

    /** 停止倒计时 */
    public void overGetCode() {
        handler.removeCallbacks(countDown);
        time = 0;
    }

    boolean checkPhone(EditText phone, EditText operator) {
        if (UIUtils.isViewTextEmpty(phone)) {
            UIUtils.showToast(mContext, mContext.getString(R.string.login_phone_hint));
            return false;
        }
        if (StringUtils.isBlank(getTenantCode(operator))) {
            UIUtils.showToast(mContext, mContext.getString(R.string.login_operator_hint));
            return false;
        }
        return true;
    }

    /** 运营商输入框为“简称(代码)”；隐藏运营商时为公司代码 */
    String getTenantCode(EditText operator) {
        String text = UIUtils.getViewText(operator);
        // An empty operator field falls back to the built-in company code (the release or the test
        // string) unless isCommunistEdition is true. In that case the blank text is returned, and
        // checkPhone rejects it.
        if (StringUtils.isBlank(text) && !BuildUtils.isCommunistEdition(mContext)) {
            return mContext.getString(BuildUtils.isApkRelease() ? R.string.company_code : R.string.company_code_test);
        }
        // "Acme(A01)" gives "A01". For "X(1)(B2)" the last "(" is used, giving "B2". Text without
        // a trailing ")" is returned whole.
        int start = text.lastIndexOf('(');
        if (start >= 0 && text.endsWith(")")) {
            return text.substring(start + 1, text.length() - 1);
        }
        return text;
    }

    /** 隐藏运营商时不需要填写 */
    boolean isOperatorFilled(EditText operator) {
        // True when isCommunistEdition is false, or when the field has text.
        return !BuildUtils.isCommunistEdition(mContext) || !UIUtils.isViewTextEmpty(operator);
    }

    /** 手机号、运营商代码，填了国家区号时带上区号（不含“+”） */
    Map<String, String> phoneParams(EditText phone, EditText operator, TextView countryCode) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("phone", UIUtils.getViewText(phone));
        paramMap.put("tenantCode", getTenantCode(operator));
        if (countryCode != null && !UIUtils.isViewTextEmpty(countryCode)) {
            // "+44" is sent as "44". A null or empty countryCode view leaves the parameter out.
            paramMap.put("countryCode", UIUtils.getViewText(countryCode).replace("+", ""));
        }
        return paramMap;
    }

    /**
     * 该手机号的运营商列表：一个时直接选中，多个时弹出选择
     */
    public void getOperatorCodes(EditText phone) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("phone", UIUtils.getViewText(phone));
        HttpUtil.exec(HttpConfig.TENANT_LIST, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    return;
                }
                final List<OperatorBean> list = JSON.parseArray(resultInfo.getData(), OperatorBean.class);
                // With no operators, onOperator(null) is called. The default onOperator ignores
                // it, so subclasses decide what an empty list means.
                if (list == null || list.isEmpty()) {
                    onOperator(null);
                } else if (list.size() == 1) {
                    onOperator(list.get(0));
                } else {
                    String[] names = new String[list.size()];
                    for (int i = 0; i < names.length; i++) {
                        // Labels use the "name(code)" form that getTenantCode parses back into a
                        // code.
                        names[i] = list.get(i).getName() + "(" + list.get(i).getCode() + ")";
                    }
                    choose(R.string.login_operator_choose_title, names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row, and rows follow list order, so it indexes
                            // list directly.
                            onOperator(list.get(which));
                        }
                    });
                }
            }
        });
    }

    void choose(int title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(title).setItems(items, listener).create();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 选择国家区号
     */
    public void showContryCode(ChooseCountryCodeDialog.onSubmitListener listener) {
        ChooseCountryCodeDialog dialog = new ChooseCountryCodeDialog();
        Bundle args = new Bundle();
        args.putInt(ChooseCountryCodeDialog.TYPE, ChooseCountryCodeDialog.REGISTER);
        dialog.setArguments(args);
        dialog.setOnSubmitListener(listener);
        VdsAgent.showDialogFragment(dialog,
                ((FragmentActivity) mContext).getSupportFragmentManager(), "choose_country_code");
    }

    /**
     * 登录成功：保存session、手机号、运营商，设置应用的session、token、用户和登录信息
     */
    LoginBean saveLogin(String data, Map<String, String> phoneParams) {
        // data is parsed twice: once as a LoginBean for the session and again as a UserBean for
        // the user details.
        LoginBean bean = JSON.parseObject(data, LoginBean.class);
        SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(mContext);
        // The phone and tenant code saved here are what UserManager.validatePassword reads later.
        spUtil.setString(SharedPreferenceUtil.SESSION, bean.getSession());
        spUtil.setString(SharedPreferenceUtil.LOGIN_PHONE, phoneParams.get("phone"));
        spUtil.setString(SharedPreferenceUtil.OPERATOR_CODE, phoneParams.get("tenantCode"));
        NorsatiaApplication app = (NorsatiaApplication) mContext.getApplicationContext();
        app.setSession(bean.getSession());
        // The same session goes into preferences, the application and HttpUtil, so all three are
        // set together here.
        HttpUtil.setAutoToken(bean.getSession());
        app.setLoginBean(bean);
        app.setUserBean(JSON.parseObject(data, UserBean.class));
        return bean;
    }
}
