/*
 * Base for screens whose layout holds a list view with id mainList: initView attaches the adapter
 * a subclass has set, and item clicks reach itemClick, which does nothing unless overridden.
 */
package com.calrenor.norsatia.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.adapter.BaseListAdapter;

import java.util.List;

/**
 * 列表页面基类：子类在super.initView()之前设置adapter
 */
public abstract class BaseListActivity extends BaseActivity {
    protected BaseListAdapter adapter;

    @BindView(R.id.mainList)
    protected ListView mainList;

    @Override
    public void initView() {
        super.initView();
        // Without an adapter the list is left empty; refreshAdapter expects one to be set.
        if (adapter != null) {
            mainList.setAdapter(adapter);
        }
    }

    @OnItemClick(R.id.mainList)
    protected void itemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void refreshAdapter(List beans) {
        adapter.refreshItems(beans);
    }
}
