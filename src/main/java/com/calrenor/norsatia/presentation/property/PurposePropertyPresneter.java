/*
 * Loads the projects for a city, optionally filtered by name, and passes the list to the view. A
 * null city or name leaves that parameter out of the request. The view's refreshAdapter gets the
 * parsed list on status 200 and null on any other status, so it must accept null.
 */
package com.calrenor.norsatia.presentation.property;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.bean.CityBean;
import com.calrenor.norsatia.bean.PurposePropertyBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.view.interaction.property.PurposePropertyView;

import java.util.Map;

/**
 * 城市的楼盘，按名称搜索
 */
public class PurposePropertyPresneter {
    PurposePropertyView listView;

    public void setListView(PurposePropertyView listView) {
        this.listView = listView;
    }

    public void getProperty(CityBean cityBean, String name) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // cityId is sent as the id in text form; for example, 12 becomes "12".
        if (cityBean != null) paramMap.put("cityId", String.valueOf(cityBean.getId()));
        if (name != null) paramMap.put("name", name);
        HttpUtil.exec(HttpConfig.SEARCH_PROJECT, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                listView.refreshAdapter(resultInfo.getStatus() == 200
                        ? JSON.parseArray(resultInfo.getData(), PurposePropertyBean.class) : null);
            }
        });
    }
}
