/*
 * Fetches the user's bank-card binding status and hands the parsed UserBean to one registered
 * listener. getBankCardStatus sends a request with no parameters. On status 200 the response data
 * is parsed with fastjson and passed on. Any other status, or a missing listener, is dropped
 * without notice. The listener lives on the shared singleton, so whoever last called
 * setBankServiceResultListener receives every result.
 */
package com.calrenor.norsatia.manager;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;

/**
 * 银行卡状态
 */
public class BankManager {

    public interface BankServiceResultListener {
        void onResult(UserBean userBean);
    }

    private static BankManager instance;
    private BankServiceResultListener bankServiceResultListener;

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized BankManager getInstance() {
        if (instance == null) {
            instance = new BankManager();
        }
        return instance;
    }

    private BankManager() {
    }

    public void setBankServiceResultListener(BankServiceResultListener bankServiceResultListener) {
        this.bankServiceResultListener = bankServiceResultListener;
    }

    /**
     * 查询银行卡绑定状态，成功时把用户信息交给监听者
     */
    public void getBankCardStatus() {
        HttpUtil.exec(HttpConfig.BANK_CARD_STATUS, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200 && bankServiceResultListener != null) {
                    bankServiceResultListener.onResult(JSON.parseObject(resultInfo.getData(), UserBean.class));
                }
            }
        });
    }
}
