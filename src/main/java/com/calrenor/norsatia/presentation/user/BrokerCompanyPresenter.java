/*
 * Loads the broker company list, optionally filtered by name, and hands it to the view. A null
 * name sends no name parameter. The view gets the parsed CompanyBean list on status 200 and null
 * otherwise, so refreshAdapter must accept null.
 */
package com.calrenor.norsatia.presentation.user;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.bean.CompanyBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.view.interaction.user.BrokerCompanyView;

import java.util.Map;

/**
 * 经纪公司列表，按名称筛选
 */
public class BrokerCompanyPresenter {
    BrokerCompanyView companyView;

    public void setCompanyView(BrokerCompanyView companyView) {
        this.companyView = companyView;
    }

    public void getAllCompany(String name) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // An empty string is still sent as a name; only null leaves the filter out.
        if (name != null) paramMap.put("name", name);
        HttpUtil.exec(HttpConfig.COMPANY_LIST, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                companyView.refreshAdapter(resultInfo.getStatus() == 200
                        ? JSON.parseArray(resultInfo.getData(), CompanyBean.class) : null);
            }
        });
    }
}
