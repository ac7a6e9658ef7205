package com.yuntongxun.plugin.common.ui.base;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The plug-in's popup, e.g. the letter bubble of {@link VerticalScrollBar}.
 */
public class RXPopupWindow extends PopupWindow {

    public RXPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
