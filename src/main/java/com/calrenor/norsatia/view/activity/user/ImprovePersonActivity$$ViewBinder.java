/*
 * Wires the three buttons of ImprovePersonActivity after the base binder has bound its own views.
 * Each required view is looked up by id, cast into the target's button field, kept in the unbinder
 * and given a debouncing click listener that calls the matching target method. The unbinder from
 * createUnbinder holds the same views, so unbind can detach the listeners and null the fields
 * after the base class has released its own.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;

public class ImprovePersonActivity$$ViewBinder<T extends ImprovePersonActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only while the base bind returns the object made by createUnbinder, which
    // here is this subclass's InnerUnbinder; the base bindings are done before any of the three
    // below.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with this description if the layout lacks the id, and the one view
    // serves both the field and the click method.
    view = finder.findRequiredView(source, R.id.improve_attatch_door, "field 'btnDoor' and method 'door'");
    target.btnDoor = finder.castView(view, R.id.improve_attatch_door, "field 'btnDoor'");
    unbinder.doorView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches door() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.door();
      }
    });
    view = finder.findRequiredView(source, R.id.improve_realname, "field 'btnRealname' and method 'realname'");
    target.btnRealname = finder.castView(view, R.id.improve_realname, "field 'btnRealname'");
    unbinder.realnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realname();
      }
    });
    view = finder.findRequiredView(source, R.id.improve_bank, "field 'btnBank' and method 'bank'");
    target.btnBank = finder.castView(view, R.id.improve_bank, "field 'btnBank'");
    unbinder.bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bank();
      }
    });
    return unbinder;
  }

  @Override
  protected ImprovePersonActivity$$ViewBinder.InnerUnbinder createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ImprovePersonActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View doorView;

    View realnameView;

    View bankView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // Listeners are cleared through the stored views rather than the fields, which are nulled
      // right after each one.
      doorView.setOnClickListener(null);
      target.btnDoor = null;
      realnameView.setOnClickListener(null);
      target.btnRealname = null;
      bankView.setOnClickListener(null);
      target.btnBank = null;
    }
  }
}
