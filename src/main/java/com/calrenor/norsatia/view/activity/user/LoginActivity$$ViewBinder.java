/*
 * Binds LoginActivity's layout views to its fields and routes their click, check and text events
 * to the activity's handler methods, using butterknife's Finder to look each view up in source.
 * bind lets the base binder run first. Then, for each id, it finds the view, casts and stores it
 * in a target field when the activity has one, attaches listeners, and records in the
 * InnerUnbinder every view or TextWatcher that unbind will need. unbind reverses this by clearing
 * each listener and nulling each target field, so it must only follow a completed bind.
 */
package com.calrenor.norsatia.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * T is bounded by LoginActivity so that the activity's package-private fields and handler methods
 * can be assigned and called directly, which also requires this binder to sit in the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast needs the base bind to return the object built by createUnbinder, which this
        // class overrides to make an InnerUnbinder; any other unbinder type would throw
        // ClassCastException here.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        // view is reassigned for each id in turn; every listener below captures target, not view,
        // so the reassignment does not affect listeners already attached.
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent from source, so every id used in this method must exist in the layout.
        view = finder.findRequiredView(source, R.id.login_type_password, "field 'typePwd' and method 'typeClick'");
        // castView converts to the field's declared type, a RadioButton here, and uses the
        // description in its error message if the view has a different type.
        target.typePwd = finder.castView(view, R.id.login_type_password, "field 'typePwd'");
        unbinder.typePwdView = view;
        // butterknife's DebouncingOnClickListener ignores a tap that arrives before the previous
        // one has been handled, so rapid repeated taps call typeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.typeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.login_type_code, "field 'typeCode' and method 'codeClick'");
        target.typeCode = finder.castView(view, R.id.login_type_code, "field 'typeCode'");
        unbinder.typeCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.codeClick();
            }
        });
        // These three layouts get fields but no listeners, so nothing about them is kept in the
        // unbinder and unbind only nulls the fields.
        target.pwdLay = finder.findRequiredView(source, R.id.login_pwd_layout, "field 'pwdLay'");
        target.codeLay = finder.findRequiredView(source, R.id.login_auth_code_layout, "field 'codeLay'");
        target.agentLay = finder.findRequiredView(source, R.id.select_agent_layout, "field 'agentLay'");
        // loginPwdVisible gets a check-change listener rather than a click listener, so disPwd
        // runs on every state change, including one made from code through setChecked.
        view = finder.findRequiredView(source, R.id.login_password_visible, "field 'loginPwdVisible' and method 'disPwd'");
        target.loginPwdVisible = finder.castView(view, R.id.login_password_visible, "field 'loginPwdVisible'");
        unbinder.passwordVisibleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The event goes to the GrowingIO VdsAgent before the activity's handler. The two
                // arguments are not passed on, because disPwd reads the checkbox state itself.
                VdsAgent.onCheckedChanged(this, p0, p1);

                target.disPwd();
            }
        });
        view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd' and method 'onTextChanged'");
        target.loginPwd = finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
        unbinder.loginPwdView = view;
        // The watcher is kept in the unbinder because removeTextChangedListener needs the same
        // instance that was added. Only onTextChanged forwards; the before and after callbacks are
        // empty.
        unbinder.loginPwdWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // loginPwd, loginOperator and authCode all forward to this one onTextChanged, so
                // an edit in any of them triggers the same re-check in the activity.
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.loginPwdWatcher);
        view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onPhoneChanged'");
        target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'");
        unbinder.loginPhoneView = view;
        unbinder.loginPhoneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // The phone field alone goes to onPhoneChanged instead of the shared
                // onTextChanged.
                target.onPhoneChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.loginPhoneWatcher);
        // loginOperator receives both a click listener and a TextWatcher, so unbind has to remove
        // both.
        view = finder.findRequiredView(source, R.id.login_operator, "field 'loginOperator', method 'showOperator', and method 'onTextChanged'");
        target.loginOperator = finder.castView(view, R.id.login_operator, "field 'loginOperator'");
        unbinder.loginOperatorView = view;
        // A tap on the operator field calls showOperator, the same handler that is bound below to
        // the operator layout and to the down arrow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOperator();
            }
        });
        unbinder.loginOperatorWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.loginOperatorWatcher);
        view = finder.findRequiredView(source, R.id.login_auth_code, "field 'authCode' and method 'onTextChanged'");
        target.authCode = finder.castView(view, R.id.login_auth_code, "field 'authCode'");
        unbinder.authCodeView = view;
        unbinder.authCodeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.authCodeWatcher);
        view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
        target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
        unbinder.loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        // opeLay is declared as a plain View, so it is stored without castView.
        view = finder.findRequiredView(source, R.id.login_operator_layout, "field 'opeLay' and method 'showOperator'");
        target.opeLay = view;
        unbinder.operatorLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOperator();
            }
        });
        view = finder.findRequiredView(source, R.id.login_get_auth_code, "field 'getCode' and method 'getCode'");
        target.getCode = finder.castView(view, R.id.login_get_auth_code, "field 'getCode'");
        unbinder.getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        target.loginBack = finder.findRequiredView(source, R.id.login_back, "field 'loginBack'");
        // regDef is only looked up and stored; the activity toggles its visibility against regFt.
        target.regDef = finder.findRequiredView(source, R.id.reg_type_default, "field 'regDef'");
        view = finder.findRequiredView(source, R.id.reg_type_ft, "field 'regFt' and method 'regFt'");
        target.regFt = view;
        unbinder.regFtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that regFt can tell reg_type_ft from
                // reg_type_ft_txt, which share this handler.
                target.regFt(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reg_type_ft_txt, "field 'ftTxt' and method 'regFt'");
        target.ftTxt = finder.castView(view, R.id.reg_type_ft_txt, "field 'ftTxt'");
        unbinder.regFtTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.regFt(p0);
            }
        });
        // The country code text and its arrow icon both open the same selector through
        // onContrySelectClick.
        view = finder.findRequiredView(source, R.id.login_country_select, "field 'countryCode' and method 'onContrySelectClick'");
        target.countryCode = finder.castView(view, R.id.login_country_select, "field 'countryCode'");
        unbinder.countrySelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContrySelectClick();
            }
        });
        view = finder.findRequiredView(source, R.id.login_country_select_icon, "field 'contryCodeDownImage' and method 'onContrySelectClick'");
        target.contryCodeDownImage = finder.castView(view, R.id.login_country_select_icon, "field 'contryCodeDownImage'");
        unbinder.countrySelectIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContrySelectClick();
            }
        });
        // The last four views have handlers but no fields, so they are referenced only by the
        // unbinder, which needs them to detach their listeners.
        view = finder.findRequiredView(source, R.id.login_reg_door, "method 'register'");
        unbinder.regDoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_forget_pwd_layout, "method 'forgetPwd'");
        unbinder.forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPwd();
            }
        });
        // Taps on the root layout go to layoutClick, which closes the soft keyboard.
        view = finder.findRequiredView(source, R.id.login_root_layout, "method 'layoutClick'");
        unbinder.rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.login_operator_down, "method 'showOperator'");
        unbinder.operatorDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOperator();
            }
        });
        // The returned unbinder holds every view and watcher that unbind needs to detach.
        return unbinder;
    }

    @Override
    protected LoginActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new LoginActivity$$ViewBinder.InnerUnbinder<T>(target);
    }

    /**
     * Keeps, for each view that got a listener, the reference needed to detach it, because the
     * target's fields are nulled during unbind and some of these views have no field at all.
     */
    protected static class InnerUnbinder<T extends LoginActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        View typePwdView;

        View typeCodeView;

        View passwordVisibleView;

        View loginPwdView;

        TextWatcher loginPwdWatcher;

        View loginPhoneView;

        TextWatcher loginPhoneWatcher;

        View loginOperatorView;

        TextWatcher loginOperatorWatcher;

        View authCodeView;

        TextWatcher authCodeWatcher;

        View loginBtnView;

        View operatorLayoutView;

        View getCodeView;

        View regFtView;

        View regFtTxtView;

        View countrySelectView;

        View countrySelectIconView;

        View regDoorView;

        View forgetPwdView;

        View rootLayoutView;

        View operatorDownView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // The base class releases its own bindings first; then each listener set in bind is
            // detached and each field it set is nulled.
            super.unbind(target);

            // Each stored view is dereferenced without a null check, so unbind is valid only after
            // a bind that finished.
            typePwdView.setOnClickListener(null);
            target.typePwd = null;

            typeCodeView.setOnClickListener(null);
            target.typeCode = null;
            // Fields that got no listener in bind are simply cleared.
            target.pwdLay = null;
            target.codeLay = null;
            target.agentLay = null;
            ((CompoundButton) passwordVisibleView).setOnCheckedChangeListener(null);
            target.loginPwdVisible = null;

            ((TextView) loginPwdView).removeTextChangedListener(loginPwdWatcher);
            target.loginPwd = null;

            ((TextView) loginPhoneView).removeTextChangedListener(loginPhoneWatcher);
            target.loginPhone = null;

            // The operator field had both a click listener and a watcher, so both are removed
            // before its field is cleared; the watcher removal needs the exact instance kept in
            // loginOperatorWatcher.
            loginOperatorView.setOnClickListener(null);
            ((TextView) loginOperatorView).removeTextChangedListener(loginOperatorWatcher);
            target.loginOperator = null;

            ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
            target.authCode = null;

            loginBtnView.setOnClickListener(null);
            target.loginBtn = null;

            operatorLayoutView.setOnClickListener(null);
            target.opeLay = null;

            getCodeView.setOnClickListener(null);
            target.getCode = null;
            target.loginBack = null;
            target.regDef = null;

            regFtView.setOnClickListener(null);
            target.regFt = null;

            regFtTxtView.setOnClickListener(null);
            target.ftTxt = null;

            countrySelectView.setOnClickListener(null);
            target.countryCode = null;

            countrySelectIconView.setOnClickListener(null);
            target.contryCodeDownImage = null;

            // These four views had handlers but no fields, so only their listeners are cleared.
            regDoorView.setOnClickListener(null);
            forgetPwdView.setOnClickListener(null);
            rootLayoutView.setOnClickListener(null);
            operatorDownView.setOnClickListener(null);
        }
    }
}
