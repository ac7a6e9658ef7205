/*
 * Draws the image first and then the mask drawable stretched over the whole view, so the mask's
 * opaque parts frame or cut the picture.
 */
package com.yuntongxun.plugin.im.ui.chatting.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image drawn under a mask (e.g. the chat bubble's frame).
 */
public class RongXinImageView extends ImageView {

    private Drawable mMask;

    public RongXinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskResource(int resource) {
        // invalidate redraws at once with the new mask; until a mask is set, onDraw draws the
        // plain image.
        mMask = getResources().getDrawable(resource);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMask != null) {
            mMask.setBounds(0, 0, getWidth(), getHeight());
            mMask.draw(canvas);
        }
    }
}
