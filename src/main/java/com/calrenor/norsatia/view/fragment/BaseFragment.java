/*
 * Base for the main tab fragments. The parent's initView(View) binds head_title and head_back with
 * ButterKnife, then calls initTitle and then initView. Subclasses override those two hooks and can
 * already use the bound views there. onDestroyView releases the binding.
 */
package com.calrenor.norsatia.view.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.navigation.Navigator;

/**
 * 主页Tab的Fragment基类：绑定控件后依次执行 initTitle、initView、initData
 */
public abstract class BaseFragment extends com.calrenor.norsatia.dialog.BaseFragment {
    protected Navigator navigator = new Navigator();

    @Nullable
    @BindView(R.id.head_title)
    protected TextView head_title;
    @Nullable
    @BindView(R.id.head_back)
    protected View head_back;

    private Unbinder unbinder;

    @Override
    protected void initView(View view) {
        // The unbinder is kept so onDestroyView can clear the bound fields. The null check there
        // skips the release if binding never ran.
        unbinder = ButterKnife.bind(this, view);
        initTitle();
        initView();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public NorsatiaApplication getApp() {
        // With no attached activity, this falls back to the static application context.
        return getActivity() == null ? NorsatiaApplication.globalContext : (NorsatiaApplication) getActivity().getApplication();
    }

    public FragmentManager getSupportFragmentManager() {
        // getActivity() is used unchecked, so call this only while attached.
        return getActivity().getSupportFragmentManager();
    }
}
