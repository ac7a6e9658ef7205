/*
 * Lists StoreBean items in the BaseListAdapter letter index, sorted and grouped by the pinyin of
 * each store name.
 */
package com.calrenor.norsatia.adapter;

import android.content.Context;

import com.calrenor.norsatia.bean.StoreBean;

public class BrokerDoorAdapter extends BaseListAdapter<StoreBean> {

    public BrokerDoorAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(StoreBean item) {
        return item.getName();
    }
}
