/*
 * Binds GesturePasswordActivity's switch and time label to fields, and routes taps on two row
 * layouts to the activity's intime and toGesture methods. The row layouts are kept in
 * InnerUnbinder so unbind can clear their click listeners, while the two field-only views are just
 * set back to null.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;
import com.calrenor.norsatia.widget.SwitchView;

public class GesturePasswordActivity$$ViewBinder<T extends com.calrenor.norsatia.view.activity.user.GesturePasswordActivity> extends com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // switchView and intime get no listener here; the activity attaches the switch's state
    // listener itself.
    view = finder.findRequiredView(source, R.id.gesture_open, "field 'switchView'");
    target.switchView = (SwitchView) finder.castView(view, R.id.gesture_open, "field 'switchView'");
    view = finder.findRequiredView(source, R.id.gesture_password_intime, "field 'intime'");
    target.intime = (TextView) finder.castView(view, R.id.gesture_password_intime, "field 'intime'");
    // The tap target is the surrounding layout rather than the intime label, so the whole row
    // responds to a tap.
    view = finder.findRequiredView(source, R.id.gesture_password_intime_layout, "method 'intime'");
    unbinder.view2131755522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intime();
      }
    });
    view = finder.findRequiredView(source, R.id.gesture_password_change_layout, "method 'toGesture'");
    unbinder.view2131755520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGesture();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps only the two views that have click listeners; field-only views need no reference because
   * unbind just nulls those fields.
   */
  protected static class InnerUnbinder<T extends com.calrenor.norsatia.view.activity.user.GesturePasswordActivity> extends com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * 绘制手势密码
     */
    View view2131755520;

    /**
     * 手势密码时间
     */
    View view2131755522;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the base unbind first, then nulls the fields and removes both click listeners, matching
     * the two listeners set in bind.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.switchView = null;
      target.intime = null;
      view2131755522.setOnClickListener(null);
      view2131755520.setOnClickListener(null);
    }
  }
}
