/*
 * Binds ChooseSexDialog's views in the ButterKnife style. bind finds the required wheel view and
 * confirm button in the source and assigns the wheel to the dialog's loopView field. Debounced
 * clicks on the button call choose(). The returned unbinder holds the button so that unbind can
 * null the field and detach the click listener.
 */
package com.calrenor.norsatia.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.widget.wheel.LoopView;

public class ChooseSexDialog$$ViewBinder<T extends ChooseSexDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, with the field or method name
    // in the message.
    view = finder.findRequiredView(source, R.id.loopView, "field 'loopView'");
    target.loopView = finder.castView(view, R.id.loopView, "field 'loopView'");
    view = finder.findRequiredView(source, R.id.choose_sex_ok_btn, "method 'choose'");
    unbinder.chooseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseSexDialog> implements Unbinder {
    private T target;

    View chooseButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so unbinding twice throws instead of
      // repeating the cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.loopView = null;

      chooseButton.setOnClickListener(null);
    }
  }
}
