/*
 * Binds BaseActivity's optional header title, back button and progress bar from the given source,
 * and wires the back button to target.onClick through a debouncing listener. Every lookup is
 * optional, so layouts without these ids leave the fields null instead of failing. The returned
 * unbinder clears the same fields and the click listener, and may be used only once.
 */
package com.calrenor.norsatia.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.calrenor.norsatia.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findOptionalView returns null when the id is missing, and castView then leaves the field
    // null.
    view = finder.findOptionalView(source, R.id.head_title, null);
    target.head_title = finder.castView(view, R.id.head_title, "field 'head_title'");
    view = finder.findOptionalView(source, R.id.head_back, null);
    target.head_back = view;
    if (view != null) {
      // Kept on the unbinder so its listener can be detached later.
      unbinder.headBackView = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.progressBar, null);
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  /**
   * Overridable, so subclass binders can return an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseActivity> implements Unbinder {
    private T target;

    View headBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.head_title = null;
      if (headBackView != null) {
        // The listener is removed so the back view no longer holds the target through the
        // anonymous listener.
        headBackView.setOnClickListener(null);
        headBackView = null;
      }
      target.head_back = null;
      target.progressBar = null;
    }
  }
}
