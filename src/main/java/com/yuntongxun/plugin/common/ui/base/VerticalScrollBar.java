/*
 * Draws a column of index letters down the view and turns touches on it into letter picks, showing
 * the chosen letter in a centred popup bubble and passing it to an OnLettersTouchListener.
 * Subclasses supply the letters, the spacing multiple and the bubble width in init(), and the
 * bubble layout through getFloatLayoutId(). onDraw derives a text size from the view height, and
 * onTouchEvent reuses that size to map the finger's Y position to a letter index. The bubble is
 * shown on press or move, and a dismissal 600 ms after release is queued on a Handler; a new press
 * cancels that queued dismissal.
 */
package com.yuntongxun.plugin.common.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yuntongxun.plugin.common.R;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;

/**
 * Abstract VerticalScrollBar
 */
public abstract class VerticalScrollBar extends View {

    protected String        letters[] = null;
    private float           mLetterY;
    private OnLettersTouchListener mLetterListener; // 监听器
    private int             mIndex; // 选择的索引
    protected float mMultiple; // 布局参数（字间距）
    private float           mTextSize;
    private Paint           mPaint = null; // 画笔
    protected int           mFloatBoxWidth;
    private TextView        mTextView = null;
    private RXPopupWindow mPopupWindow;

    public VerticalScrollBar(Context context) {
        super(context);
        initializeCanvas(context);
    }

    public VerticalScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeCanvas(context);
    }

    /**
     * 子类重写
     * 字间距
     * 气泡膨胀宽度
     **/
    protected abstract void init();

    /**
     * 获取气泡布局资源ID
     */
    protected abstract int getFloatLayoutId();

    /**
     * init() must run first: it fills mFloatBoxWidth, which sizes the popup below, and the letters
     * and mMultiple that onDraw and onTouchEvent divide by.
     */
    private void initializeCanvas(Context context) {
        // 实例化数据
        this.init();
        // 设置焦点
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // 获取浮动气泡布局
        View view = this.inflate(context, this.getFloatLayoutId(), null);

        // The same width is used for both popup dimensions, so the bubble is square.
        int dip = mFloatBoxWidth;
        // 成成气泡对象
        this.mPopupWindow = new RXPopupWindow(view, DensityUtil.getDisplayMetrics(context, dip),
                DensityUtil.getDisplayMetrics(context, dip));

        // 返回气泡文本

        this.mTextView = (TextView)view.findViewById(R.id.show_head_toast_text);

        // 实例化画笔对象
        this.mPaint = new Paint();
        // 抗锯齿
        this.mPaint.setAntiAlias(true);
        // 画笔颜色
        this.mPaint.setColor(0xff858c94);
        // 画笔对齐方式
        this.mPaint.setTextAlign(Paint.Align.CENTER);

    }

    public interface OnLettersTouchListener {
        void onLetter(String s);
    }

    public void setOnLettersTouchListener(OnLettersTouchListener listener) {
        this.mLetterListener = listener;
    }

    public void releaseLetterTouchListener() {
        mLetterListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        // Each row takes mTextSize * mMultiple pixels, so the letters exactly fill the height;
        // e.g. height 520, 26 letters, mMultiple 1.3 gives a text size of about 15.4 and a row
        // pitch of 20.
        this.mTextSize = height / (letters.length * mMultiple);
        this.mPaint.setTextSize(this.mTextSize);
        for (int i = 0; i < letters.length; i++) {
            // The baseline of letter i is one text size down plus i row pitches, so with the
            // numbers above letter 0 sits at about 15.4 and letter 1 at about 35.4.
            canvas.drawText(letters[i], width / 2.0F, this.mTextSize + i * this.mTextSize * mMultiple, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event
                .getAction() == MotionEvent.ACTION_MOVE) {
            this.mLetterY = event.getY();
            // A dismiss queued by an earlier release must not close the bubble under the finger.
            this.handler.removeCallbacks(dismissRunnable);
            // 限制最大值与最小值
            if (this.mLetterY < 0) {
                this.mLetterY = 0;
            }
            if (this.mLetterY > this.getMeasuredHeight()) {
                this.mLetterY = this.getMeasuredHeight();
            }
            this.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable
                    .ytx_scrollbar_bg));
            // Divides by the row pitch computed in the last onDraw, so a touch is only mapped
            // correctly after the view has been drawn; e.g. pitch 20 and y 130 give index 6.
            this.mIndex = (int)(this.mLetterY / (this.mTextSize * mMultiple));
            // Y is clamped to the height, so a touch at the bottom edge gives letters.length (26
            // for 520 / 20) and is pulled back to the last letter.
            if (this.mIndex >= letters.length) {
                this.mIndex = letters.length - 1;
            }
            // 设置气泡信息
            if (this.mIndex != -1) {
                this.mTextView.setText(letters[this.mIndex]);
            } else {
                this.mTextView.setText(R.string.ytx_scroll_bar_search);
            }
            // 显示气泡
            this.mPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            if (mLetterListener != null) {
                if (this.mIndex != -1) {
                    mLetterListener.onLetter(letters[this.mIndex]);
                } else {
                    mLetterListener.onLetter(getContext().getString(R.string.ytx_scroll_bar_search));
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event
                .getAction() == MotionEvent.ACTION_CANCEL) {

            this.setBackgroundResource(0);
            this.dismissPopup();
        }
        invalidate();
        // Returning true keeps this view the target of the gesture, so the following MOVE, UP and
        // CANCEL events also arrive here.
        return true;

    }

    /**
     * Created with no Looper argument, so the Handler posts to the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();
    Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };

    private void dismissPopup() {
        this.handler.postDelayed(dismissRunnable, 600);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is closing: the bubble goes at once rather than 600 ms later.
        this.handler.removeCallbacks(dismissRunnable);
        dismissRunnable.run();
    }

}
