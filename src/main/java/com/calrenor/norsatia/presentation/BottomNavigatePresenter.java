package com.calrenor.norsatia.presentation;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.bean.RemindBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.LogUtil;
import com.calrenor.norsatia.view.interaction.BottomNavigateView;

import java.util.List;

/**
 * 主页
 */
public class BottomNavigatePresenter {
    BottomNavigateView navigateView;
    /** 已到时间的客户提醒 */
    List<RemindBean> reminds;

    public void setNavigateView(BottomNavigateView navigateView) {
        this.navigateView = navigateView;
    }

    /**
     * 查询已到时间的提醒
     */
    public void queryValidRemind() {
        HttpUtil.exec(HttpConfig.REMIND_LIST, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    reminds = JSON.parseArray(resultInfo.getData(), RemindBean.class);
                    LogUtil.i(">>>>提醒：" + resultInfo.getData());
                }
            }
        });
    }
}
