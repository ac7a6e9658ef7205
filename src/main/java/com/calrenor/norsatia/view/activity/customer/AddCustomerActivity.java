/*
 * Form for reporting a customer: the user enters a name and phone, may pick an intended property,
 * then submits. Tapping the property field opens the property picker for the current city read
 * from shared preferences; the picked bean comes back through onActivityResult and is kept in
 * propertyBean. report checks the two text fields and sends them to the report endpoint, plus the
 * property id when one was picked, and closes the screen on a 200 status.
 */
package com.calrenor.norsatia.view.activity.customer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.CityBean;
import com.calrenor.norsatia.bean.PurposePropertyBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.CommonConfig;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;


import java.util.Map;

/**
 * 报备客户：姓名、手机号、意向楼盘
 */
public class AddCustomerActivity extends BaseActivity {

    EditText name;
    EditText phone;
    TextView property;
    /**
     * Null until a property is picked, and report then leaves projectId out.
     */
    PurposePropertyBean propertyBean;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_customer_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.add_customer_title));
    }

    @Override
    public void initView() {
        super.initView();
        name = (EditText) findViewById(R.id.add_customer_name);
        phone = (EditText) findViewById(R.id.add_customer_phone);
        property = (TextView) findViewById(R.id.add_customer_property);
        property.setOnClickListener(this);
        findViewById(R.id.add_customer_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_customer_property:
                SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(mContext);
                CityBean city = new CityBean();
                // The stored city id, written by the city selection screen, must parse as a long;
                // when none is stored it falls back to 0, and the name to empty.
                city.setId(Long.parseLong(sp.getString(CommonConfig.CURRENT_CITY_ID, "0")));
                city.setName(sp.getString(CommonConfig.CURRENT_CITY, ""));
                navigator.navigateToPurposePropertyActivity(mContext, city);
                break;
            case R.id.add_customer_btn:
                report();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the property picker updates the choice; a cancelled pick
        // keeps any earlier one.
        if (requestCode == Navigator.REQUEST_PURPOSE_PROPERTY && resultCode == RESULT_OK) {
            propertyBean = (PurposePropertyBean) data.getSerializableExtra("purposePropertyBean");
            property.setText(propertyBean.getName());
        }
    }

    void report() {
        // Both text fields must be non-empty; the property is optional.
        if (UIUtils.isViewTextEmpty(name) || UIUtils.isViewTextEmpty(phone)) {
            UIUtils.showToast(mContext, getString(R.string.add_customer_empty_tip));
            return;
        }
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("name", UIUtils.getViewText(name));
        paramMap.put("phone", UIUtils.getViewText(phone));
        if (propertyBean != null) {
            paramMap.put("projectId", String.valueOf(propertyBean.getId()));
        }
        HttpUtil.exec(HttpConfig.REPORT_CUSTOMER, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                // On 200 the screen closes; any other status shows the server's message and keeps
                // the form so it can be sent again.
                if (resultInfo.getStatus() == 200) {
                    UIUtils.showToast(mContext, getString(R.string.add_customer_success));
                    finish();
                } else {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                }
            }
        });
    }
}
