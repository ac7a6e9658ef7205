/*
 * Base for the app's screens: onCreate sets the layout each subclass names, binds the annotated
 * header views, then runs initTitle, initView, initPresenter and initData in that order, and
 * onDestroy releases the binding. If the layout has a header back view, it is wired to onClick,
 * which closes the screen. Subclasses override onClick for their own views and pass the rest up.
 * Login gating reads the application object: isContinueProcess lets a screen go on if it is marked
 * INotCheckLogin or the user is logged in.
 */
package com.calrenor.norsatia.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.view.ui.INotCheckLogin;

/**
 * 页面基类：绑定控件后依次执行 initTitle、initView、initPresenter、initData
 */
public abstract class BaseActivity extends com.calrenor.norsatia.view.base.BaseActivity implements View.OnClickListener {
    protected Activity mContext;
    protected Navigator navigator;

    @Nullable
    @BindView(R.id.head_title)
    protected TextView head_title;
    @Nullable
    @BindView(R.id.head_back)
    protected View head_back;
    @Nullable
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        navigator = new Navigator();
        // The layout must be set before binding, since binding looks the annotated views up in it.
        setContentView(getLayout());
        // Binding comes before the init hooks so they can use head_title, head_back and
        // progressBar; these stay null when the layout lacks them.
        unbinder = ButterKnife.bind(this);
        initTitle();
        initView();
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded and set to null so the binding is released at most once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayout();

    protected abstract void initPresenter();

    public void initTitle() {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Optional
    @OnClick(R.id.head_back)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_back) {
            finish();
        }
    }

    public NorsatiaApplication getApp() {
        return (NorsatiaApplication) getApplication();
    }

    /**
     * 已登录
     */
    public boolean isExecutable() {
        return getApp().isLogin();
    }

    /**
     * 可继续操作：无需登录的页面，或已登录
     */
    public boolean isContinueProcess() {
        return this instanceof INotCheckLogin || isExecutable();
    }
}
