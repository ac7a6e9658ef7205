/*
 * A pie that grows clockwise from the top, filled in translucent white, covering the given percent
 * of a full turn.
 */
package com.yuntongxun.plugin.im.ui.sight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download's progress as a filling sector.
 */
public class SectorProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPercent;

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xccffffff);
    }

    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    /** Whether a download is under way, i.e. not yet complete. */
    public boolean isPercenting() {
        // True for any value under 100, including 0 before a download starts.
        return mPercent < 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mOval.set(0, 0, getWidth(), getHeight());
        // Starts at -90 degrees, the top; the sweep is 3.6 degrees per percent, e.g. 25 gives 90
        // degrees.
        canvas.drawArc(mOval, -90, 360 * mPercent / 100f, true, mPaint);
    }
}
