/*
 * Daily sign-in screen with a seven-day reward strip and a sign button. initData reads the current
 * state, and the button posts a sign-in. Both requests share signListener, which parses the data
 * into a SignBean on success and redraws through show. The sign_days container must hold at least
 * seven TextView children, one per day.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.SignBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;

/**
 * 签到：七天奖励、今日状态，签到
 */
public class SignActivity extends BaseActivity {

    LinearLayout days;
    TextView signBtn;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.my_user_sign));
    }

    @Override
    public void initView() {
        super.initView();
        days = (LinearLayout) findViewById(R.id.sign_days);
        signBtn = (TextView) findViewById(R.id.sign_btn);
        signBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        HttpUtil.exec(HttpConfig.SIGN_READ, null, signListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_btn) {
            // Disabled before the request so repeated taps cannot post again while it runs. show
            // turns it back on only when today is still unsigned, and on an error only a toast is
            // shown.
            signBtn.setEnabled(false);
            HttpUtil.exec(HttpConfig.SIGN_WRITE, null, signListener);
        } else {
            super.onClick(v);
        }
    }

    RequestListener signListener = new RequestListener() {
        @Override
        public void requestCallback(RequestResultBean resultInfo) {
            if (resultInfo.getStatus() == 200) {
                show(JSON.parseObject(resultInfo.getData(), SignBean.class));
            } else {
                UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            }
        }
    };

    void show(SignBean sign) {
        int[] rewards = {sign.getDay1(), sign.getDay2(), sign.getDay3(), sign.getDay4(), sign.getDay5(), sign.getDay6(), sign.getDay7()};
        // days before today's streak day are signed, and today's too once flag is set
        int signed = sign.isFlag() ? sign.getDays() : sign.getDays() - 1;
        for (int i = 0; i < 7; i++) {
            TextView day = (TextView) days.getChildAt(i);
            day.setText(getString(R.string.sign_day, i + 1, rewards[i]));
            // With days 3 and flag false, signed is 2, so days 1 and 2 are selected. After
            // signing, flag is true, signed is 3, and day 3 is selected too.
            day.setSelected(i < signed);
        }
        // The button stays enabled only while today is unsigned. Its text changes to the done
        // string once the flag is set.
        signBtn.setEnabled(!sign.isFlag());
        signBtn.setText(sign.isFlag() ? R.string.sign_done : R.string.my_user_sign);
    }
}
