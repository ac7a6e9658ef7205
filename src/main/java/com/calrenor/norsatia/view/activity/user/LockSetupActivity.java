/*
 * Draws and checks a gesture pattern on a grid of dot views. The touch listener collects each dot
 * the finger passes over into pattern and, when the finger lifts, hands the string to onPattern
 * and clears the grid. In unlock mode (type 1) the pattern's SHA-1 is compared with the stored
 * one. In any other mode the pattern must be drawn twice, identically and with at least MIN_DOTS
 * dots, before its hash is saved and the gesture lock switched on. finish turns the lock off when
 * mode 0 ends without a saved pattern.
 */
package com.calrenor.norsatia.view.activity.user;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.Sha1Util;
import com.calrenor.norsatia.view.activity.BaseActivity;

/**
 * 手势密码：mode 0 开启时设置，2 修改（同一图案画两次），1 解锁
 */
public class LockSetupActivity extends BaseActivity {

    private static final int MIN_DOTS = 4;

    int mode;
    // false: the pattern must be completed (after login, or unlocking), back does nothing
    boolean disBack;
    ViewGroup dots;
    TextView tip;
    // dot indexes 0-8 in drawing order, e.g. "0125"; its SHA-1 is kept
    StringBuilder pattern = new StringBuilder();
    // the first pattern drawn in set mode, null until then
    String first;
    // a pattern was saved here
    boolean saved;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_lock_setup_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.gesture_password));
    }

    @Override
    public void initView() {
        super.initView();
        // The mode comes from the type extra and defaults to 0.
        mode = getIntent().getIntExtra("type", 0);
        disBack = getIntent().getBooleanExtra("disBack", false);
        if (!disBack) {
            head_back.setVisibility(View.GONE);
        }
        tip = (TextView) findViewById(R.id.lock_tip);
        dots = (ViewGroup) findViewById(R.id.lock_dots);
        View forget = findViewById(R.id.lock_forget);
        if (mode == 1) {
            tip.setText(R.string.gesture_draw_unlock);
            forget.setOnClickListener(this);
        } else {
            tip.setText(R.string.gesture_draw_new);
            forget.setVisibility(View.GONE);
        }
        dots.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                for (int i = 0; i < dots.getChildCount(); i++) {
                    View dot = dots.getChildAt(i);
                    dot.getHitRect(rect);
                    // Each dot is taken at most once per stroke, in the order touched, so dragging
                    // across dots 0, 1, 2 then 5 builds "0125".
                    if (!dot.isSelected() && rect.contains((int) event.getX(), (int) event.getY())) {
                        dot.setSelected(true);
                        pattern.append(i);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onPattern(pattern.toString());
                    pattern.setLength(0);
                    for (int i = 0; i < dots.getChildCount(); i++) {
                        dots.getChildAt(i).setSelected(false);
                    }
                }
                // Returning true keeps the touch stream coming after the first down event, so the
                // move and up events reach this listener.
                return true;
            }
        });
    }

    void onPattern(String drawn) {
        // A lift that touched no dot is ignored.
        if (drawn.length() == 0) {
            return;
        }
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(mContext);
        if (mode == 1) {
            // A wrong pattern only shows a tip; there is no limit on retries.
            if (Sha1Util.SHA1(drawn).equals(sp.getString(SharedPreferenceUtil.GESTURE_PASSWORD, ""))) {
                getApp().setLocked(false);
                done();
            } else {
                tip.setText(R.string.gesture_wrong);
            }
        } else if (first == null) {
            // For example, "012" has three dots and is rejected, while "0125" is kept as the first
            // draw.
            if (drawn.length() < MIN_DOTS) {
                tip.setText(R.string.gesture_too_short);
            } else {
                first = drawn;
                tip.setText(R.string.gesture_draw_again);
            }
        } else if (first.equals(drawn)) {
            sp.setString(SharedPreferenceUtil.GESTURE_PASSWORD, Sha1Util.SHA1(drawn));
            sp.setBoolean(SharedPreferenceUtil.GESTURE_KEY, true);
            saved = true;
            done();
        } else {
            // A second draw that does not match discards the first, so "0125" followed by "0126"
            // sends the user back to drawing a new first pattern.
            first = null;
            tip.setText(R.string.gesture_not_same);
        }
    }

    void done() {
        setResult(RESULT_OK);
        finish();
    }

    /** 开启时设置（mode 0）未保存图案就离开：手势锁关闭 */
    @Override
    public void finish() {
        // done sets saved before it finishes, so only leaving without a saved pattern switches the
        // lock off.
        if (mode == 0 && !saved) {
            SharedPreferenceUtil.getInstance(mContext).setBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock_forget) {
            // 忘记手势：关闭手势锁，退出登录，重新登录
            SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(mContext);
            sp.setBoolean(SharedPreferenceUtil.GESTURE_KEY, false);
            sp.setString(SharedPreferenceUtil.SESSION, "");
            getApp().setSession("");
            getApp().setLocked(false);
            navigator.navigateToLogin(mContext, "1");
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While disBack is false the back key is consumed, so the pattern screen cannot be left
        // that way.
        if (!disBack && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
