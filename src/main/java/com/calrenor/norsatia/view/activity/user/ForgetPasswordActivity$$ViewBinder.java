/*
 * Wires ForgetPasswordActivity's views to its fields and handler methods, and later removes that
 * wiring. bind finds each required view in the source and casts it into the target field. It then
 * attaches click listeners or text watchers that call back into the activity, and records each
 * view that received a listener in the InnerUnbinder. InnerUnbinder.unbind uses those recorded
 * views and watcher objects to detach what bind attached and clear the target's fields. In both
 * bind and unbind, the base binder's steps run first.
 */
package com.calrenor.norsatia.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;

/**
 * Extends the base activity binder, so super.bind handles the views BaseActivity$$ViewBinder knows
 * about before this class adds the forget-password views.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends com.calrenor.norsatia.view.activity.user.ForgetPasswordActivity> extends com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast only succeeds if super.bind returns the InnerUnbinder built by createUnbinder
    // below; that object collects every view that gets a listener.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView makes binding fail when the id is missing, and the quoted text naming the
    // field and method goes into that failure message.
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'phoneChange'");
    target.loginPhone = (EditText) finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    // The view is kept so unbind can remove this exact watcher; without the reference the watcher
    // would stay attached to the EditText.
    unbinder.view2131755510 = view;
    // Only onTextChanged does work, so phoneChange runs on every edit of the phone field,
    // including text set from code; the before and after callbacks stay empty.
    unbinder.view2131755510Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.phoneChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.view2131755510Watcher);
    // This view gets both a click listener and a text watcher: tapping the operator field calls
    // getOperator, while any change to its text calls textChange.
    view = finder.findRequiredView(source, R.id.login_operator, "field 'loginOperator', method 'getOperator', and method 'textChange'");
    target.loginOperator = (EditText) finder.castView(view, R.id.login_operator, "field 'loginOperator'");
    unbinder.view2131755513 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // reaching doClick, so a double tap does not call getOperator twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getOperator();
      }
    });
    unbinder.view2131755513Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.view2131755513Watcher);
    // The auth code field shares textChange with the operator field, so an edit to either one
    // passes the same three inputs to the presenter.
    view = finder.findRequiredView(source, R.id.login_auth_code, "field 'authCode' and method 'textChange'");
    target.authCode = (EditText) finder.castView(view, R.id.login_auth_code, "field 'authCode'");
    unbinder.view2131755515 = view;
    unbinder.view2131755515Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.view2131755515Watcher);
    view = finder.findRequiredView(source, R.id.forget_next_btn, "field 'forgetBtn' and method 'forgetNextClick'");
    target.forgetBtn = (Button) finder.castView(view, R.id.forget_next_btn, "field 'forgetBtn'");
    unbinder.view2131755517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetNextClick();
      }
    });
    // forgetLay is bound only as a field with no listener, so it is not recorded in the unbinder
    // and unbind just clears the field.
    view = finder.findRequiredView(source, R.id.forget_operator_layout, "field 'forgetLay'");
    target.forgetLay = view;
    view = finder.findRequiredView(source, R.id.forget_get_auth_code, "field 'getCode' and method 'getCode'");
    target.getCode = (TextView) finder.castView(view, R.id.forget_get_auth_code, "field 'getCode'");
    unbinder.view2131755516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.login_country_select, "field 'countryCodeText' and method 'onContrySelectClick'");
    target.countryCodeText = (TextView) finder.castView(view, R.id.login_country_select, "field 'countryCodeText'");
    unbinder.view2131755508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContrySelectClick();
      }
    });
    // The root layout is bound only for its click handler and has no target field, so only the
    // unbinder keeps a reference to it.
    view = finder.findRequiredView(source, R.id.forget_password_root_layout, "method 'rootLayoutClick'");
    unbinder.view2131755507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rootLayoutClick();
      }
    });
    // This layout and the arrow below route to the same getOperator as the operator field, which
    // gives three tap targets for one action.
    view = finder.findRequiredView(source, R.id.login_operator_layout, "method 'getOperator'");
    unbinder.view2131755512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getOperator();
      }
    });
    view = finder.findRequiredView(source, R.id.login_operator_arrow, "method 'getOperator'");
    unbinder.view2131755514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getOperator();
      }
    });
    // Together with the country code text, this icon opens the same country selection through
    // onContrySelectClick.
    view = finder.findRequiredView(source, R.id.login_country_select_icon, "method 'onContrySelectClick'");
    unbinder.view2131755509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContrySelectClick();
      }
    });
    // The caller can later undo the whole binding by calling unbind on this returned object.
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder, which keeps the cast at the start of bind valid.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds every view that received a listener, plus the watcher objects, because
   * removeTextChangedListener needs the same instance that was added.
   */
  protected static class InnerUnbinder<T extends com.calrenor.norsatia.view.activity.user.ForgetPasswordActivity> extends com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * 当前用户输入账号的国际电话区号
     */
    View view2131755508;

    /**
     * 国际电话区号下拉按钮
     */
    View view2131755509;

    /**
     * 手机号
     */
    View view2131755510;
    TextWatcher view2131755510Watcher;

    /**
     * 运营商view
     */
    View view2131755512;

    /**
     * 运营商
     */
    View view2131755513;
    TextWatcher view2131755513Watcher;

    /**
     * The operator arrow view, kept so its click listener can be cleared.
     */
    View view2131755514;

    /**
     * 验证码
     */
    View view2131755515;
    TextWatcher view2131755515Watcher;

    /**
     * 获取验证码
     */
    View view2131755516;

    /**
     * 下一步
     */
    View view2131755517;

    /**
     * The root layout, kept only so its click listener can be cleared.
     */
    View view2131755507;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the base unbind first, then detaches each listener and sets each field to null; the
     * operator view needs both its click listener and its watcher removed. Code that reads these
     * activity fields after unbind sees null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      ((TextView) view2131755510).removeTextChangedListener(view2131755510Watcher);
      target.loginPhone = null;
      view2131755513.setOnClickListener(null);
      ((TextView) view2131755513).removeTextChangedListener(view2131755513Watcher);
      target.loginOperator = null;
      ((TextView) view2131755515).removeTextChangedListener(view2131755515Watcher);
      target.authCode = null;
      view2131755517.setOnClickListener(null);
      target.forgetBtn = null;
      target.forgetLay = null;
      view2131755516.setOnClickListener(null);
      target.getCode = null;
      view2131755508.setOnClickListener(null);
      target.countryCodeText = null;
      view2131755507.setOnClickListener(null);
      view2131755512.setOnClickListener(null);
      view2131755514.setOnClickListener(null);
      view2131755509.setOnClickListener(null);
    }
  }
}
