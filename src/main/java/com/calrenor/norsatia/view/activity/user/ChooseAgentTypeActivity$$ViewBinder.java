/*
 * Binds the two choice buttons of ChooseAgentTypeActivity. Each required view gets a debouncing
 * click listener that calls the matching activity method, door or member. The returned unbinder
 * keeps both views so unbinding can drop those listeners.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity$$ViewBinder;

public class ChooseAgentTypeActivity$$ViewBinder<T extends ChooseAgentTypeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // Throws if the layout lacks this id, and the quoted text names the bound method in the
        // error.
        view = finder.findRequiredView(source, R.id.choose_agent_door, "method 'door'");
        unbinder.doorView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after one it has
        // handled, so a fast double tap calls door once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.door();
            }
        });
        view = finder.findRequiredView(source, R.id.choose_agent_member, "method 'member'");
        unbinder.memberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.member();
            }
        });
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChooseAgentTypeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        View doorView;
        View memberView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);
            // Clearing both listeners after the base unbind stops clicks from reaching the unbound
            // activity.
            doorView.setOnClickListener(null);
            memberView.setOnClickListener(null);
        }
    }
}
