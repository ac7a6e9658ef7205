/*
 * Lists the user's friends fetched from the server, one row per friend with nickname and phone.
 * The empty view set in initView shows while the list has no adapter or no rows. It stays visible
 * until a non-empty reply arrives, and also after a failed request, which only shows the error.
 */
package com.calrenor.norsatia.view.activity.user;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.FriendBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;

/**
 * 我的朋友（用我的邀请码注册的人）
 */
public class MyFriendsActivity extends BaseActivity {

    ListView friendList;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_friends_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.my_friends_title));
    }

    @Override
    public void initView() {
        super.initView();
        friendList = (ListView) findViewById(R.id.friend_list);
        friendList.setEmptyView(findViewById(R.id.friend_empty));
    }

    @Override
    public void initData() {
        // The friend list request is sent without parameters.
        HttpUtil.exec(HttpConfig.FRIENDS_LIST, null, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                if (resultInfo.getStatus() != 200) {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                    return;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
                // Rows follow the order of the array in the reply data.
                for (FriendBean friend : JSON.parseArray(resultInfo.getData(), FriendBean.class)) {
                    adapter.add(friend.getNickName() + "  " + friend.getPhone());
                }
                friendList.setAdapter(adapter);
            }
        });
    }
}
