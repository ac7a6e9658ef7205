/*
 * Lists CompanyBean items in the BaseListAdapter letter index, sorted and grouped by the pinyin of
 * each company name.
 */
package com.calrenor.norsatia.adapter;

import android.content.Context;

import com.calrenor.norsatia.bean.CompanyBean;

public class BrokerCompanyAdapter extends BaseListAdapter<CompanyBean> {

    public BrokerCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(CompanyBean item) {
        return item.getName();
    }
}
