/*
 * Binds AttachStoreActivity's six view fields and its event methods after the base binder runs. A
 * TextWatcher on the store field forwards text changes to change. Debounced clicks on the apply
 * button, the store arrow, the company row and the store row go to apply, toBrokerDoor,
 * toBrokerCompany and toBrokerDoor. Both the store arrow and the store row lead to toBrokerDoor.
 * The InnerUnbinder keeps each view that got a listener so unbind can detach exactly those.
 */
package com.calrenor.norsatia.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;

public class AttachStoreActivity$$ViewBinder<T extends AttachStoreActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.attach_store_company, "field 'storeCompany'");
    target.storeCompany = finder.castView(view, R.id.attach_store_company, "field 'storeCompany'");
    // One lookup serves both the field and the watcher. The description names both, so an error
    // for a missing id reports each binding.
    view = finder.findRequiredView(source, R.id.attach_store, "field 'store' and method 'change'");
    target.store = finder.castView(view, R.id.attach_store, "field 'store'");
    unbinder.storeView = view;
    unbinder.storeWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // castParam casts the CharSequence to the Editable that change takes. beforeTextChanged
        // and afterTextChanged stay empty.
        target.change(finder.castParam(s, "onTextChanged", 0, "change", 0));
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.storeWatcher);
    // The apply button is both stored in the activity and kept in the unbinder, because unbind has
    // to clear its listener.
    view = finder.findRequiredView(source, R.id.apply_attach_btn, "field 'applyBtn' and method 'apply'");
    target.applyBtn = finder.castView(view, R.id.apply_attach_btn, "field 'applyBtn'");
    unbinder.applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.apply();
      }
    });
    view = finder.findRequiredView(source, R.id.audit_state, "field 'auditView'");
    target.auditView = finder.castView(view, R.id.audit_state, "field 'auditView'");
    view = finder.findRequiredView(source, R.id.attach_arrow_company, "field 'comArrow'");
    target.comArrow = finder.castView(view, R.id.attach_arrow_company, "field 'comArrow'");
    view = finder.findRequiredView(source, R.id.attach_door_arrow, "field 'storeArrow' and method 'toBrokerDoor'");
    target.storeArrow = finder.castView(view, R.id.attach_door_arrow, "field 'storeArrow'");
    unbinder.storeArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBrokerDoor();
      }
    });
    // The two layout rows are bound only for clicks. They have no field in the activity and are
    // held only in the unbinder.
    view = finder.findRequiredView(source, R.id.attach_store_company_layout, "method 'toBrokerCompany'");
    unbinder.companyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBrokerCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.attach_store_door_layout, "method 'toBrokerDoor'");
    unbinder.storeDoorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toBrokerDoor();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AttachStoreActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View storeView;
    /**
     * The watcher object is kept because removeTextChangedListener needs the same instance that
     * was added.
     */
    TextWatcher storeWatcher;

    View applyBtnView;

    View storeArrowView;

    View companyLayoutView;

    View storeDoorLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent bindings are released first. Then each stored view loses its listener and the
     * activity fields are nulled. The two layout rows only have their listeners cleared, since
     * they were never assigned to fields.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.storeCompany = null;
      ((TextView) storeView).removeTextChangedListener(storeWatcher);
      target.store = null;
      applyBtnView.setOnClickListener(null);
      target.applyBtn = null;
      target.auditView = null;
      target.comArrow = null;
      storeArrowView.setOnClickListener(null);
      target.storeArrow = null;
      companyLayoutView.setOnClickListener(null);
      storeDoorLayoutView.setOnClickListener(null);
    }
  }
}
