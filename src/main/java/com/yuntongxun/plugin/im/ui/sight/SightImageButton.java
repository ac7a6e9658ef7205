package com.yuntongxun.plugin.im.ui.sight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The hold-to-record button; its colour shows whether letting go keeps or cancels the sight.
 */
public class SightImageButton extends TextView {

    public SightImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
