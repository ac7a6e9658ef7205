/*
 * Lists the hot cities fetched from the server. On a tap it saves the chosen city's name and id as
 * the current city in shared preferences, opens the bottom activity with 0 and closes. It
 * implements INotCheckLogin, so isContinueProcess lets it run without a login. Rows are added in
 * the order of cities, so a row position indexes that list directly.
 */
package com.calrenor.norsatia.view.activity.property;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.CityBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.CommonConfig;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.ui.INotCheckLogin;

import java.util.List;

/**
 * 选择城市：选中后记为当前城市并进入首页
 */
public class PropertySelectCityActivity extends BaseActivity implements INotCheckLogin {

    ListView cityList;
    /**
     * Null until the city list arrives; rows exist only after it is set, so no click can come
     * before it.
     */
    List<CityBean> cities;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_property_select_city_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.select_city_title));
    }

    @Override
    public void initView() {
        super.initView();
        cityList = (ListView) findViewById(R.id.city_list);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean city = cities.get(position);
                SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(mContext);
                sp.setString(CommonConfig.CURRENT_CITY, city.getName());
                // The id is stored as text; AddCustomerActivity parses it back with
                // Long.parseLong.
                sp.setString(CommonConfig.CURRENT_CITY_ID, String.valueOf(city.getId()));
                navigator.navigateToBottomActivity(mContext, 0);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        HttpUtil.exec(HttpConfig.HOT_START_CITY_LIST, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                // On a failed request the list stays empty and only the error is shown.
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    return;
                }
                cities = JSON.parseArray(resultInfo.getData(), CityBean.class);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
                for (CityBean city : cities) {
                    adapter.add(city.getName());
                }
                cityList.setAdapter(adapter);
            }
        });
    }
}
