/*
 * Binds PurposePropertyActivity's views and its search listener on top of what
 * BaseListActivity$$ViewBinder binds. bind looks up the side bar and big-letter views into the
 * activity's fields and attaches a TextWatcher to the search field that forwards each text change
 * to change. The InnerUnbinder made by createUnbinder keeps the search view and watcher so unbind
 * can later detach that same watcher instance. super.bind must run first, because it supplies the
 * unbinder that this class fills in.
 */
package com.calrenor.norsatia.view.activity.property;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseListActivity$$ViewBinder;
import com.calrenor.norsatia.widget.MySideBar;

public class PurposePropertyActivity$$ViewBinder<T extends PurposePropertyActivity> extends BaseListActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails, using the quoted description, when the id is not in the inflated
    // layout, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.myview, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.myview, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.big_letter, "field 'bigLet'");
    target.bigLet = finder.castView(view, R.id.big_letter, "field 'bigLet'");
    view = finder.findRequiredView(source, R.id.purpose_property_search_name, "method 'change'");
    unbinder.searchNameView = view;
    unbinder.searchNameWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded. castParam casts the CharSequence to the Editable that
        // change expects.
        target.change(finder.castParam(s, "onTextChanged", 0, "change", 0));
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.searchNameWatcher);
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PurposePropertyActivity> extends BaseListActivity$$ViewBinder.InnerUnbinder<T> {
    View searchNameView;
    TextWatcher searchNameWatcher;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent bindings are released first. Then the fields are nulled and the stored watcher is
     * removed, so the search view no longer calls into the activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.sideBar = null;
      target.bigLet = null;
      ((TextView) searchNameView).removeTextChangedListener(searchNameWatcher);
    }
  }
}
