/*
 * Customer tab: HomeFragment's web page and back handling, loading the customer address instead.
 * Until GuideController reports the slide-left guide as opened, each view build shows
 * CustomerItemGuide as a dialog.
 */
package com.calrenor.norsatia.view.fragment;

import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.guide.CustomerItemGuide;
import com.calrenor.norsatia.guide.GuideController;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 客户（H5），首次进入显示左滑引导
 */
public class CustomerFragment extends HomeFragment {

    @Override
    protected String getUrl() {
        return HttpConfig.Html5.CUSTOMER;
    }

    @Override
    protected void showGuide() {
        if (!GuideController.newInstance(getActivity()).isSlideLeftOpened()) {
            VdsAgent.showDialogFragment(new CustomerItemGuide(), getFragmentManager(), "customer_guide");
        }
    }
}
