/*
 * Wires RegisterActivity's views and handlers. bind looks up each view by id in source through the
 * Finder, stores it in the activity's field and attaches a text watcher, a debounced click
 * listener or a checked-change listener that calls one of the activity's methods. The object from
 * the base class's bind is downcast to InnerUnbinder, which works only because createUnbinder here
 * returns that subtype. Every view that gets a listener is kept in InnerUnbinder, together with
 * its watcher where it has one. InnerUnbinder.unbind later removes those same listeners and nulls
 * the activity's fields, so it depends on bind having filled them.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base bind binds the inherited views first and returns the object from createUnbinder;
    // the cast holds because createUnbinder below is overridden to build an InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // With a required lookup, ButterKnife throws when the layout lacks the id, and the description
    // string names the field in that error; views used only as plain Views need no cast.
    view = finder.findRequiredView(source, R.id.reg_first_layout, "field 'firstLay'");
    target.firstLay = view;
    view = finder.findRequiredView(source, R.id.reg_second_layout, "field 'secondLay'");
    target.secondLay = view;
    // The raw view is kept in the unbinder and castView turns it into the field's declared type;
    // unbind needs the stored view to take this exact watcher off again.
    view = finder.findRequiredView(source, R.id.reg_phone, "field 'regPhone' and method 'textChange'");
    target.regPhone = finder.castView(view, R.id.reg_phone, "field 'regPhone'");
    unbinder.phoneView = view;
    // Each keystroke in the phone field calls textChange; the before and after callbacks do
    // nothing. The operator and auth-code fields below share the same handler.
    unbinder.phoneWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.phoneWatcher);
    view = finder.findRequiredView(source, R.id.reg_operator_layout, "field 'operatorLay'");
    target.operatorLay = view;
    view = finder.findRequiredView(source, R.id.reg_operator, "field 'regOperator' and method 'textChange'");
    target.regOperator = finder.castView(view, R.id.reg_operator, "field 'regOperator'");
    unbinder.operatorView = view;
    unbinder.operatorWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.operatorWatcher);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls getAuthCode once.
    view = finder.findRequiredView(source, R.id.reg_get_auth_code, "field 'getAuthCode' and method 'getAuthCode'");
    target.getAuthCode = finder.castView(view, R.id.reg_get_auth_code, "field 'getAuthCode'");
    unbinder.getAuthCodeView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getAuthCode();
      }
    });
    // The auth-code field uses the same watcher pattern as the phone field, feeding textChange.
    view = finder.findRequiredView(source, R.id.reg_auth_code, "field 'authCode' and method 'textChange'");
    target.authCode = finder.castView(view, R.id.reg_auth_code, "field 'authCode'");
    unbinder.authCodeView = view;
    unbinder.authCodeWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.authCodeWatcher);
    // The next-step button is kept in the unbinder only so unbind can clear its click listener.
    view = finder.findRequiredView(source, R.id.reg_next_step, "field 'regNext' and method 'regNext'");
    target.regNext = finder.castView(view, R.id.reg_next_step, "field 'regNext'");
    unbinder.regNextView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regNext();
      }
    });
    // Fields with no handler, such as this layout, get no slot in the unbinder because unbind has
    // nothing to remove from them.
    view = finder.findRequiredView(source, R.id.reg_pwd_again_layout, "field 'pwdLay'");
    target.pwdLay = view;
    // findOptionalView returns null when the layout has no such id instead of throwing, which
    // matches the @Nullable inviteLay field.
    view = finder.findOptionalView(source, R.id.reg_invite_code_layout, null);
    target.inviteLay = view;
    // The invite-code field itself is required even though its layout may be absent.
    view = finder.findRequiredView(source, R.id.reg_invite_code, "field 'regInvite'");
    target.regInvite = finder.castView(view, R.id.reg_invite_code, "field 'regInvite'");
    // Both password fields and the nickname feed regTextChange, the second-step counterpart of
    // textChange.
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'regPwd' and method 'regTextChange'");
    target.regPwd = finder.castView(view, R.id.reg_pwd, "field 'regPwd'");
    unbinder.pwdView = view;
    unbinder.pwdWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.regTextChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.pwdWatcher);
    // The cast to CompoundButton gives access to checked-state changes, which call disPwd to
    // switch the password's visibility.
    view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwd' and method 'disPwd'");
    target.ivPwd = finder.castView(view, R.id.iv_pwd_visible, "field 'ivPwd'");
    unbinder.pwdVisibleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The event is passed to the GrowingIO agent before the activity's handler runs.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.disPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_pwd_again, "field 'regPwdAgain' and method 'regTextChange'");
    target.regPwdAgain = finder.castView(view, R.id.reg_pwd_again, "field 'regPwdAgain'");
    unbinder.pwdAgainView = view;
    unbinder.pwdAgainWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.regTextChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.pwdAgainWatcher);
    // Same checked-change pattern for the confirm-password field, calling disPwdAgain.
    view = finder.findRequiredView(source, R.id.iv_pwd_again_visible, "field 'ivPwdAgain' and method 'disPwdAgain'");
    target.ivPwdAgain = finder.castView(view, R.id.iv_pwd_again_visible, "field 'ivPwdAgain'");
    unbinder.pwdAgainVisibleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.disPwdAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_nickname, "field 'nickName' and method 'regTextChange'");
    target.nickName = finder.castView(view, R.id.reg_nickname, "field 'nickName'");
    unbinder.nickNameView = view;
    unbinder.nickNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.regTextChange();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.nickNameWatcher);
    view = finder.findRequiredView(source, R.id.reg_complete_btn, "field 'completeBtn' and method 'regComplete'");
    target.completeBtn = finder.castView(view, R.id.reg_complete_btn, "field 'completeBtn'");
    unbinder.completeBtnView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regComplete();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_add_country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.reg_add_country_code, "field 'countryCode'");
    // house_agent gets only a field; none of its events are routed to the activity here.
    view = finder.findRequiredView(source, R.id.house_agent, "field 'house_agent'");
    target.house_agent = finder.castView(view, R.id.house_agent, "field 'house_agent'");
    // Only the adviser option gets a click handler, regSelect.
    view = finder.findRequiredView(source, R.id.house_adviser, "field 'house_adviser' and method 'regSelect'");
    target.house_adviser = finder.castView(view, R.id.house_adviser, "field 'house_adviser'");
    unbinder.adviserView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_question_mark, "field 'questionMark' and method 'regQuestionMark'");
    target.questionMark = finder.castView(view, R.id.reg_question_mark, "field 'questionMark'");
    unbinder.questionMarkView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regQuestionMark();
      }
    });
    // The lookups from here on bind a method only, so the view is stored in the unbinder and no
    // activity field is set.
    view = finder.findRequiredView(source, R.id.country_code_layout, "method 'code'");
    unbinder.countryCodeLayoutView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.code();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_service_contract, "method 'serviceContract'");
    unbinder.serviceContractView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.serviceContract();
      }
    });
    // A click on the root layout calls layoutClick.
    view = finder.findRequiredView(source, R.id.reg_root_layout, "method 'layoutClick'");
    unbinder.rootLayoutView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.have_reg_to_login_layout, "method 'toLogin'");
    unbinder.loginLayoutView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin();
      }
    });
    // The caller keeps this unbinder and calls its unbind to undo every listener and field set
    // above.
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds each view that received a listener, plus each watcher instance, so unbind can remove
   * exactly what bind attached.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View phoneView;
    /**
     * The watcher must be the same object that was added, because removeTextChangedListener
     * removes by identity.
     */
    TextWatcher phoneWatcher;
    View operatorView;
    TextWatcher operatorWatcher;
    View getAuthCodeView;
    View authCodeView;
    TextWatcher authCodeWatcher;
    View regNextView;
    View pwdView;
    TextWatcher pwdWatcher;
    View pwdVisibleView;
    View pwdAgainView;
    TextWatcher pwdAgainWatcher;
    View pwdAgainVisibleView;
    View nickNameView;
    TextWatcher nickNameWatcher;
    View completeBtnView;
    View adviserView;
    View questionMarkView;
    View countryCodeLayoutView;
    View serviceContractView;
    View rootLayoutView;
    View loginLayoutView;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    /**
     * The base fields are released first. Then, for each binding, the listener is taken off the
     * view before the activity's field is nulled.
     */
    @Override protected void unbind(final T target) {
      super.unbind(target);
      target.firstLay = null;
      target.secondLay = null;
      ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
      target.regPhone = null;
      target.operatorLay = null;
      ((TextView) operatorView).removeTextChangedListener(operatorWatcher);
      target.regOperator = null;
      // Click and checked-change listeners are cleared by setting null; text watchers are removed
      // one by one because a view can hold several.
      getAuthCodeView.setOnClickListener(null);
      target.getAuthCode = null;
      ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
      target.authCode = null;
      regNextView.setOnClickListener(null);
      target.regNext = null;
      target.pwdLay = null;
      target.inviteLay = null;
      target.regInvite = null;
      ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
      target.regPwd = null;
      ((CompoundButton) pwdVisibleView).setOnCheckedChangeListener(null);
      target.ivPwd = null;
      ((TextView) pwdAgainView).removeTextChangedListener(pwdAgainWatcher);
      target.regPwdAgain = null;
      ((CompoundButton) pwdAgainVisibleView).setOnCheckedChangeListener(null);
      target.ivPwdAgain = null;
      ((TextView) nickNameView).removeTextChangedListener(nickNameWatcher);
      target.nickName = null;
      completeBtnView.setOnClickListener(null);
      target.completeBtn = null;
      target.countryCode = null;
      target.house_agent = null;
      adviserView.setOnClickListener(null);
      target.house_adviser = null;
      questionMarkView.setOnClickListener(null);
      target.questionMark = null;
      // These four views were bound for a method only, so there is no activity field to null.
      countryCodeLayoutView.setOnClickListener(null);
      serviceContractView.setOnClickListener(null);
      rootLayoutView.setOnClickListener(null);
      loginLayoutView.setOnClickListener(null);
    }
  }
}
