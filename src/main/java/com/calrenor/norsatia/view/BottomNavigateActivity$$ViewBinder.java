/*
 * Binds the views and the add-customer click handler of a BottomNavigateActivity onto its fields,
 * after the base-class binder has bound its own. Each view is found by id as required, cast and
 * assigned to the target. The returned unbinder keeps the add-customer view so that unbind can
 * detach its listener and then null every field this class set.
 */
package com.calrenor.norsatia.view;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;

public class BottomNavigateActivity$$ViewBinder<T extends BottomNavigateActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because createUnbinder below is overridden to return this subclass's
    // InnerUnbinder, and the parent binds its own fields first.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabHost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.addCustomer, "field 'addCustomer' and method 'addCustomer'");
    target.addCustomer = finder.castView(view, R.id.addCustomer, "field 'addCustomer'");
    // The view is kept here so unbind can clear the click listener from the same view after the
    // field is nulled.
    unbinder.addCustomerView = view;
    // The debouncing listener filters rapid repeated taps before they reach target.addCustomer().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addCustomer();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_tab_layout, "field 'tabLay'");
    // The bar is used as a plain View, so no cast is needed.
    target.tabLay = view;
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BottomNavigateActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View addCustomerView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent-owned fields are released first, then the fields this binder assigned.
      super.unbind(target);
      target.tabHost = null;

      addCustomerView.setOnClickListener(null);
      target.addCustomer = null;

      target.tabLay = null;
    }
  }
}
