/*
 * Loads the stores of one company, optionally filtered by name, and passes them to a list
 * activity. firmId is always sent, and a null name leaves the name filter out. On status 200 the
 * activity gets the parsed StoreBean list, otherwise null, so its refreshAdapter must handle null.
 */
package com.calrenor.norsatia.presentation.user;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.bean.StoreBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.view.activity.BaseListActivity;

import java.util.Map;

/**
 * 公司的门店列表，按名称筛选
 */
public class BrokerDoorPresenter {
    BaseListActivity listView;

    public void setListView(BaseListActivity listView) {
        this.listView = listView;
    }

    public void getCompanyDoor(long firmId, String name) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // No range check is made, so even 0 is sent, as "0".
        paramMap.put("firmId", String.valueOf(firmId));
        if (name != null) paramMap.put("name", name);
        HttpUtil.exec(HttpConfig.STORE_LIST, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                listView.refreshAdapter(resultInfo.getStatus() == 200
                        ? JSON.parseArray(resultInfo.getData(), StoreBean.class) : null);
            }
        });
    }
}
