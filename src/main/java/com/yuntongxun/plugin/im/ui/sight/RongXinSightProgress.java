/*
 * The bar fills in proportion to elapsed uptime over the limit from setSightTime. start stamps the
 * clock and schedules a 50 ms tick that redraws until the limit passes; the tick then stops
 * itself, stores the full limit as the duration and calls onSightComplete. stop freezes the
 * measured length; cancel zeroes it.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time bar of a sight recording: it fills over the allowed time and tells its listener when
 * that time is up. getSightTime gives the recorded length in milliseconds.
 */
public class RongXinSightProgress extends View {

    /**
     * Redraw interval in milliseconds; completion is found at a tick, so it can come up to one
     * tick after the limit.
     */
    private static final long TICK = 50;
    private final Paint mPaint = new Paint();
    private OnSightProgressListener mListener;
    private long mLimit;
    private long mStart;
    private long mDuration;
    private boolean mRunning;

    public interface OnSightProgressListener {
        void onSightComplete();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after stop or cancel finds this false and does nothing.
            if (!mRunning) {
                return;
            }
            invalidate();
            if (SystemClock.uptimeMillis() - mStart >= mLimit) {
                mRunning = false;
                mDuration = mLimit;
                if (mListener != null) {
                    mListener.onSightComplete();
                }
            } else {
                postDelayed(this, TICK);
            }
        }
    };

    public RongXinSightProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSightProgressColor(false);
    }

    /** The allowed length in seconds. */
    public void setSightTime(int seconds) {
        // Widened to long before multiplying; e.g. 10 seconds gives a 10000 ms limit.
        mLimit = seconds * 1000L;
    }

    public void setOnSightProgressListener(OnSightProgressListener listener) {
        mListener = listener;
    }

    public void start() {
        mStart = SystemClock.uptimeMillis();
        mDuration = 0;
        mRunning = true;
        postDelayed(mTick, TICK);
    }

    public void stop() {
        if (mRunning) {
            // Only a running bar measures, so a second stop keeps the first length.
            mDuration = SystemClock.uptimeMillis() - mStart;
            mRunning = false;
            removeCallbacks(mTick);
        }
        invalidate();
    }

    public void cancel() {
        mRunning = false;
        removeCallbacks(mTick);
        mDuration = 0;
        invalidate();
    }

    public long getSightTime() {
        return mRunning ? SystemClock.uptimeMillis() - mStart : mDuration;
    }

    /** Red while the recording is about to be cancelled. */
    public void setSightProgressColor(boolean cancel) {
        mPaint.setColor(cancel ? Color.RED : Color.GREEN);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No limit, no bar; otherwise the width scales by the elapsed fraction capped at 1, e.g.
        // 2500 of 10000 ms fills a quarter.
        if (mLimit > 0) {
            canvas.drawRect(0, 0, getWidth() * Math.min(1f, getSightTime() / (float) mLimit), getHeight(), mPaint);
        }
    }
}
