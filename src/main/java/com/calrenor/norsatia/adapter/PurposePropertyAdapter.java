/*
 * Lists PurposePropertyBean items in the BaseListAdapter letter index, sorted and grouped by the
 * pinyin of each item's name.
 */
package com.calrenor.norsatia.adapter;

import android.content.Context;

import com.calrenor.norsatia.bean.PurposePropertyBean;

public class PurposePropertyAdapter extends BaseListAdapter<PurposePropertyBean> {

    public PurposePropertyAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(PurposePropertyBean item) {
        return item.getName();
    }
}
