/*
 * Wires BaseListActivity's mainList view. bind runs the parent binding first, then looks up the
 * required list view, stores it in the activity's field and forwards each item click to itemClick.
 * The unbinder keeps the view so that unbind can remove that listener and clear the field after
 * the parent's own unbinding.
 */
package com.calrenor.norsatia.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on super.bind returning the unbinder made by createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.mainList, "field 'mainList' and method 'itemClick'");
    target.mainList = finder.castView(view, R.id.mainList, "field 'mainList'");
    unbinder.mainListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.itemClick(p0, p1, p2, p3);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View mainListView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      ((AdapterView<?>) mainListView).setOnItemClickListener(null);
      target.mainList = null;
    }
  }
}
