/*
 * Lists the stores of one firm, identified by the "firmId" extra, and lets the user pick one. The
 * presenter fills the list through refreshAdapter, first with an empty filter and then with the
 * store search text after each edit. The side bar scrolls to the first store for a touched letter
 * while showing that letter large. A tap hands the chosen StoreBean back to the caller as the
 * activity result and finishes the screen.
 */
package com.calrenor.norsatia.view.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.adapter.BrokerDoorAdapter;
import com.calrenor.norsatia.bean.StoreBean;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.user.BrokerDoorPresenter;
import com.calrenor.norsatia.view.activity.BaseListActivity;
import com.calrenor.norsatia.widget.MySideBar;

import java.util.List;

public class BrokerDoorActivity extends BaseListActivity {
    private long firmId;
    BrokerDoorPresenter presenter;
    @BindView(R.id.big_letter)
    TextView bigLet;
    @BindView(R.id.myview)
    MySideBar sideBar;
    /**
     * Holds the last tapped store, the same object that is sent back in the result.
     */
    StoreBean storeBean;

    MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MySideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String letter) {
            // Touching "k" shows "K" and looks up section 'k'; -1 from the adapter means no store
            // starts with that letter, so the selection is left unchanged.
            bigLet.setText("" + letter.toUpperCase().charAt(0));
            bigLet.setVisibility(View.VISIBLE);
            int position = adapter.getPositionForSection(letter.toLowerCase().charAt(0));
            if (position != -1) mainList.setSelection(position);

        }

        @Override
        public void onTouchingOutChanged() {
            bigLet.setVisibility(View.GONE);
        }
    };

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(BrokerDoorPresenter.class);
        presenter.setListView(this);
        // Empty text asks for the firm's stores without a filter.
        presenter.getCompanyDoor(firmId, "");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_broker_door;
    }

    @Override
    public void initTitle() {
        super.initTitle();

        head_title.setText(getString(R.string.broker_door_title));
    }

    @Override
    public void initView() {
        adapter = new BrokerDoorAdapter(mContext);
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            // getLongExtra returns 0 when "firmId" is missing, and firmId keeps 0 when there is no
            // intent at all.
            firmId = intent.getLongExtra("firmId", 0);
        }
        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position beyond the adapter's count is dropped without setting a result.
        if (adapter == null || adapter.getCount() < position) return;
        storeBean = (StoreBean) adapter.getItem(position);

        Intent intent = new Intent();
        // The caller reads the store from the "storeBean" extra on RESULT_OK.
        intent.putExtra("storeBean", storeBean);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void refreshAdapter(List beans) {
        // Null and empty lists both reach the adapter as null.
        if (beans == null || beans.size() == 0) {
            adapter.refreshItems(null);
        } else {
            adapter.refreshItems(beans);
        }
    }

    @OnTextChanged(R.id.broker_store)
    void change(Editable editable) {
        // Sends firmId together with the whole current search text on every change.
        presenter.getCompanyDoor(firmId, editable.toString());
    }
}
