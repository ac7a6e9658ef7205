/*
 * Binds the about screen's logo view into AboutUsActivity.logo and sends clicks on it to
 * twoClickDisVersionCode, after the base binder has run. The InnerUnbinder remembers the logo view
 * so unbind can clear its click listener and the field.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.app_logo, "field 'logo' and method 'twoClickDisVersionCode'");
    target.logo = finder.castView(view, R.id.app_logo, "field 'logo'");
    unbinder.logoView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run on the main thread. This filters only near-simultaneous taps, so the
    // activity's one-second double-tap check still sees both taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.twoClickDisVersionCode();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View logoView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // The listener is cleared before the field is nulled, so the logo no longer calls into the
      // activity.
      logoView.setOnClickListener(null);
      target.logo = null;
    }
  }
}
