/*
 * Backs the personal-center screen with four independent requests: profile, reading the sign-in
 * state, signing in, and invite sharing. Unlike the login presenters it stands alone and holds its
 * own Context. setUserView and setpContext must both be called before any request, because the
 * callbacks use them. Sharing first asks the server for the invite page, then shares the returned
 * data to WeChat.
 */
package com.calrenor.norsatia.presentation.user;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.SignBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.interaction.user.UserView;

import java.util.Map;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;
import me.shaohui.shareutil.share.SharePlatform;

/**
 * 个人中心：用户信息、签到、邀请分享
 */
public class UserPresent {
    UserView userView;
    /**
     * Used for toasts, string resources and the application object; must be set through
     * setpContext.
     */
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
                // On success the user is stored app-wide before updateUserInfo, so the view reads
                // fresh data.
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
                // Read failures are silent, unlike writeSign, which shows the server message.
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
    public void inviteShare(View view, final String inviteCode) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        // String concatenation turns a null inviteCode into the text "null" instead of throwing.
        paramMap.put("inviteCode", "" + inviteCode);
        HttpUtil.exec(HttpConfig.WEI_XIN_INVITE_HTML, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(pContext, resultInfo.getErrorMsg());
                    return;
                }
                // The server's data is passed as the shared link; the title and summary come from
                // resources, with the summary formatted around the invite code.
                ShareUtil.shareMedia(pContext, SharePlatform.WX, pContext.getString(R.string.invite_share_title),
                        pContext.getString(R.string.invite_share_summary, inviteCode), resultInfo.getData(), null,
                        new ShareListener() {
                            // Success and cancel do nothing; only a failure shows a toast.
                            @Override
                            public void shareSuccess() {
                            }

                            @Override
                            public void shareFailure(Exception e) {
                                UIUtils.showToast(pContext, pContext.getString(R.string.invite_share_fail));
                            }

                            @Override
                            public void shareCancel() {
                            }
                        });
            }
        });
    }
}
