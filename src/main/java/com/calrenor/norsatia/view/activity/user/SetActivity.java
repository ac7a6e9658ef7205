/*
 * Settings screen with two rows, gesture password and about us. initView makes this activity the
 * click listener for both rows, and onClick sends each row to its navigator screen and passes any
 * other view to the base handler.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity;

/**
 * 设置：手势密码、关于我们
 */
public class SetActivity extends BaseActivity {

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.user_set_title));
    }

    @Override
    public void initView() {
        super.initView();
        // Both rows share the activity's onClick, so a new row also needs its own case there.
        findViewById(R.id.set_gesture_layout).setOnClickListener(this);
        findViewById(R.id.set_about_us_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_gesture_layout:
                navigator.navigateToGesturePasswordActivity(mContext);
                break;
            case R.id.set_about_us_layout:
                navigator.navigateToAboutUsActivity(mContext);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
