/*
 * Sends a request to bind the user to a chosen company and store, or to cancel a pending one, and
 * records the review status that comes back. Both paths end in back. On failure back shows the
 * server error; on success it writes the status into the application's UserBean and passes the raw
 * status to the view. saveApply checks both selections first, then copies the company and store
 * ids and names onto that same UserBean. mContext is the view itself, so setStoreView must run
 * before any other call.
 */
package com.calrenor.norsatia.presentation.user;

import android.content.Context;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.CompanyBean;
import com.calrenor.norsatia.bean.StoreBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.interaction.user.AttachStoreView;

import java.util.Map;

/**
 * 关联门店：申请绑定、取消申请，返回新的审核状态
 */
public class AttachStorePresenter {
    AttachStoreView storeView;
    Context mContext;

    public void setStoreView(AttachStoreView storeView) {
        this.storeView = storeView;
        // The view must be a Context, because toasts, strings and the application are all reached
        // through it.
        mContext = (Context) storeView;
    }

    public void saveApply(final CompanyBean companyBean, final StoreBean storeBean) {
        // A missing selection shows a toast and sends nothing. The company is checked before the
        // store.
        if (companyBean == null) {
            UIUtils.showToast(mContext, mContext.getString(R.string.broker_company_select_tip));
            return;
        }
        if (storeBean == null) {
            UIUtils.showToast(mContext, mContext.getString(R.string.attach_store_select_tip));
            return;
        }
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("firmId", String.valueOf(companyBean.getId()));
        paramMap.put("storeId", String.valueOf(storeBean.getId()));
        HttpUtil.exec(HttpConfig.STORE_BINDING, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                UserBean bean = back(resultInfo);
                // bean is null when back reported a failure, so the user record is left unchanged.
                if (bean != null) {
                    bean.setFirmId(companyBean.getId());
                    bean.setFirmName(companyBean.getName());
                    bean.setStoreId(storeBean.getId());
                    bean.setStoreName(storeBean.getName());
                }
            }
        });
    }

    public void cancelApply() {
        HttpUtil.exec(HttpConfig.CANCEL_ATTACH, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                back(resultInfo);
            }
        });
    }

    /** 新状态写入用户信息并返回 */
    UserBean back(RequestResultBean resultInfo) {
        if (resultInfo.getStatus() != 200) {
            UIUtils.showToast(mContext, resultInfo.getErrorMsg());
            return null;
        }
        UserBean bean = ((NorsatiaApplication) mContext.getApplicationContext()).getUserBean();
        // data must be an integer string; anything else makes parseInt throw
        // NumberFormatException.
        bean.setStatus(Integer.parseInt(resultInfo.getData()));
        storeView.back(resultInfo.getData());
        return bean;
    }
}
