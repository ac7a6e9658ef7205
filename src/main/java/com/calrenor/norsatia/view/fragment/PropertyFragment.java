/*
 * Property tab: HomeFragment's web page at the property address, with showGuide emptied so no
 * guide appears.
 */
package com.calrenor.norsatia.view.fragment;

import com.calrenor.norsatia.config.HttpConfig;

/**
 * 物业（H5）
 */
public class PropertyFragment extends HomeFragment {

    @Override
    protected String getUrl() {
        return HttpConfig.Html5.PROPERTY;
    }

    @Override
    protected void showGuide() {
    }
}
