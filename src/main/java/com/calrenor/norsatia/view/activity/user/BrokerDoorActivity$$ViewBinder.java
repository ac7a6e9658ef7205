/*
 * Binds BrokerDoorActivity's side bar and big-letter views into its fields after the base list
 * bindings. It also attaches a text watcher to the store search box that passes each change to the
 * activity's change method. The unbinder it returns holds that box and its watcher, so unbinding
 * removes the same listener and nulls the fields.
 */
package com.calrenor.norsatia.view.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseListActivity$$ViewBinder;
import com.calrenor.norsatia.widget.MySideBar;

public class BrokerDoorActivity$$ViewBinder<T extends BrokerDoorActivity> extends BaseListActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Base views are bound first; the cast expects the base bind to hand back the
        // InnerUnbinder built by createUnbinder.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        // A missing id makes findRequiredView throw, and the quoted text identifies the field in
        // the message.
        View view = finder.findRequiredView(source, R.id.myview, "field 'sideBar'");
        target.sideBar = finder.castView(view, R.id.myview, "field 'sideBar'");
        view = finder.findRequiredView(source, R.id.big_letter, "field 'bigLet'");
        target.bigLet = finder.castView(view, R.id.big_letter, "field 'bigLet'");
        view = finder.findRequiredView(source, R.id.broker_store, "method 'change'");
        unbinder.storeView = view;
        // beforeTextChanged and afterTextChanged do nothing; only onTextChanged reaches change,
        // once for every edit.
        unbinder.storeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.change(finder.castParam(s, "onTextChanged", 0, "change", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.storeWatcher);
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BrokerDoorActivity> extends BaseListActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Kept so that unbind can detach this exact watcher from this exact view.
         */
        View storeView;
        TextWatcher storeWatcher;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);
            // Clearing the fields after the base unbind leaves the finished activity holding no
            // references to these views.
            target.sideBar = null;
            target.bigLet = null;
            ((TextView) storeView).removeTextChangedListener(storeWatcher);
        }
    }
}
