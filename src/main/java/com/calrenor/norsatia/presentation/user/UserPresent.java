package com.calrenor.norsatia.presentation.user;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.bean.SignBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.interaction.user.UserView;

/**
 * 个人中心：用户信息、签到、邀请分享
 */
public class UserPresent {
    UserView userView;
    Context pContext;

    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    public void setpContext(Context pContext) {
        this.pContext = pContext;
    }

    public void getUserInfo() {
        HttpUtil.exec(HttpConfig.PERSONAL_DETAIL, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    ((NorsatiaApplication) pContext.getApplicationContext())
                            .setUserBean(JSON.parseObject(resultInfo.getData(), UserBean.class));
                    userView.updateUserInfo();
                } else {
                    UIUtils.showToast(pContext, resultInfo.getErrorMsg());
                }
            }
        });
    }

    public void readSign() {
        HttpUtil.exec(HttpConfig.SIGN_READ, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    userView.setSign(JSON.parseObject(resultInfo.getData(), SignBean.class));
                }
            }
        });
    }

    public void writeSign() {
        HttpUtil.exec(HttpConfig.SIGN_WRITE, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() == 200) {
                    userView.signWrite(JSON.parseObject(resultInfo.getData(), SignBean.class));
                } else {
                    UIUtils.showToast(pContext, resultInfo.getErrorMsg());
                }
            }
        });
    }

    /**
     * 分享邀请注册链接
     */
    public void inviteShare(View view, String inviteCode) {
        String url = HttpConfig.SERVERURL + HttpConfig.WEI_XIN_INVITE_HTML + "?inviteCode=" + inviteCode;
    }
}
