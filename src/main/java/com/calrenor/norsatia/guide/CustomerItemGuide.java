/*
 * Guide stored under GUIDE_SLIDE_LEFT_KEY. It inflates a layout and attaches a translate animation
 * to the FrameLayout with id `anim`. The window is shown 80dp below the top edge with no
 * horizontal offset.
 */
package com.calrenor.norsatia.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.util.AndroidUtils;

public class CustomerItemGuide extends BaseGuideDialog {


    @Override
    protected String getGuideKey() {
        return GuideController.GUIDE_SLIDE_LEFT_KEY;
    }

    @Override
    protected View getChildView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.guide_customer_item_layout, null);
        FrameLayout anim_group = (FrameLayout) view.findViewById(R.id.anim);

        TranslateAnimation translate = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.guide_translate);
        // setAnimation attaches the loaded animation to the group without calling start on it.
        anim_group.setAnimation(translate);

        return view;
    }

    @Override
    protected int getXpos() {
        // The x offset is written as 0dp, which gives the same value as MessageGuide's literal 0.
        return AndroidUtils.dip2px(getActivity(), 0);
    }

    @Override
    protected int getYpos() {
        // The vertical offset from the top is given in dp and converted to pixels by AndroidUtils.
        return AndroidUtils.dip2px(getActivity(), 80);
    }


}
