/*
 * Lets the user pick how long before the gesture lock applies, and stores the minutes under
 * GESTRUE_AGE_KEY. TIMES and IDS are parallel: entry i of IDS is the radio button for TIMES[i]
 * minutes.
 */
package com.calrenor.norsatia.view.activity.user;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.view.activity.BaseActivity;

/**
 * 手势密码锁定时间：立即、1、3、5分钟
 */
public class IntimeActivity extends BaseActivity {

    // minutes of each choice, in the order of the radio buttons
    private static final int[] TIMES = {0, 1, 3, 5};
    private static final int[] IDS = {R.id.intime_now, R.id.intime_one, R.id.intime_three, R.id.intime_five};

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_intime_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.gesture_password_intime));
    }

    @Override
    public void initView() {
        super.initView();
        RadioGroup group = (RadioGroup) findViewById(R.id.intime_group);
        // With nothing stored, 5 minutes is shown; a stored value not in TIMES leaves no button
        // checked. For example, a stored 3 matches index 2 and checks intime_three.
        int time = SharedPreferenceUtil.getInstance(mContext).getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5);
        for (int i = 0; i < TIMES.length; i++) {
            if (TIMES[i] == time) {
                ((RadioButton) findViewById(IDS[i])).setChecked(true);
            }
        }
        // The listener is set after the initial check, so marking the stored choice neither saves
        // nor closes the screen; a later pick saves its minutes and closes.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < IDS.length; i++) {
                    if (IDS[i] == checkedId) {
                        SharedPreferenceUtil.getInstance(mContext).setInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, TIMES[i]);
                        finish();
                    }
                }
            }
        });
    }
}
