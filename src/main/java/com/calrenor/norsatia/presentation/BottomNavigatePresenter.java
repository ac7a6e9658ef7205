package com.calrenor.norsatia.presentation;

import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.LogUtil;
import com.calrenor.norsatia.view.interaction.BottomNavigateView;

/**
 * 主页
 */
public class BottomNavigatePresenter {
    BottomNavigateView navigateView;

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
                    LogUtil.i(">>>>提醒：" + resultInfo.getData());
                }
            }
        });
    }
}
