/*
 * Shows the gesture password settings: an on/off switch stored under GESTURE_KEY and a lock time
 * stored under GESTRUE_AGE_KEY, both through SharedPreferenceUtil. Turning the switch on saves
 * true and opens the lock setup screen, and the time and change rows open other screens. onResume
 * re-reads both settings, so values changed on those screens appear when this one returns.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.widget.SwitchView;

import java.util.HashMap;

/**
 * 手势密码页面
 */
public class GesturePasswordActivity extends BaseActivity {

    @BindView(R.id.gesture_open)
    SwitchView switchView;
    @BindView(R.id.gesture_password_intime)
    TextView intime;
    // 时间
    HashMap<Integer, String> timeMap;

    /**
     * Each toggle saves the new state first and then sets the switch to match; only toggling on
     * also opens lock setup, passing 0 and true.
     */
    SwitchView.OnStateChangedListener onStateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(View view) {
            SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.GESTURE_KEY, true);
            switchView.setOpened(true);
            navigator.navigateToLockSetupActivity(mContext, 0, true);
        }

        @Override
        public void toggleToOff(View view) {
            SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
            switchView.setOpened(false);
        }
    };

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_gesture_password_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.gesture_password));
    }

    @Override
    public void initView() {
        super.initView();
        // A missing preference reads as false, so the switch starts off when nothing is stored
        // yet.
        boolean isOpen = SharedPreferenceUtil.getInstance(mContext).getBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
        switchView.setOpened(isOpen);
        // The listener is attached after setOpened, and timeMap is filled here so that it exists
        // before onResume reads it.
        switchView.setOnStateChangedListener(onStateChangedListener);
        timeMap = new HashMap<>();
        timeMap.put(0, getString(R.string.gesture_password_time_now));
        timeMap.put(1, getString(R.string.gesture_password_time_one));
        timeMap.put(3, getString(R.string.gesture_password_time_three));
        timeMap.put(5, getString(R.string.gesture_password_time_five));
    }

    @Override
    protected void onResume() {
        super.onResume();
        switchView.setOpened(SharedPreferenceUtil.getInstance(mContext).getBoolean(SharedPreferenceUtil.GESTURE_KEY, false));
        // A missing value defaults to 5, and a stored value other than 0, 1, 3 or 5 makes
        // timeMap.get return null.
        int time = SharedPreferenceUtil.getInstance(mContext).getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5);
        if (intime != null) {
            intime.setText(timeMap.get(time));
        }
    }

    @OnClick(R.id.gesture_password_intime_layout)
    void intime() {
        navigator.navigateToIntimeActivity(mContext);
    }

    @OnClick(R.id.gesture_password_change_layout)
    void toGesture() {
        // Opens the same lock setup screen, passing 2 where switching on passes 0.
        navigator.navigateToLockSetupActivity(mContext, 2, true);
    }

}
