/*
 * Guide stored under GUIDE_MESSAGE_KEY. Its content is a transparent ImageView with no image. It
 * is placed 90dp below the top edge, and dismissing it stores the key as shown.
 */
package com.calrenor.norsatia.guide;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.calrenor.norsatia.util.AndroidUtils;

public class MessageGuide extends BaseGuideDialog {


    @Override
    protected String getGuideKey() {
        return GuideController.GUIDE_MESSAGE_KEY;
    }

    @Override
    protected View getChildView() {
        ImageView img = new ImageView(getActivity());
        img.setBackgroundColor(Color.TRANSPARENT);
        return img;
    }

    @Override
    protected int getXpos() {
        // A literal 0 pixels, with no dp conversion needed.
        return 0;
    }

    @Override
    protected int getYpos() {
        return AndroidUtils.dip2px(getActivity(), 90);
    }


}
