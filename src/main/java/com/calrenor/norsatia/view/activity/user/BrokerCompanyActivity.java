/*
 * Shows a searchable list of broker companies so the user can pick one. The presenter delivers
 * companies to refreshAdapter, first unfiltered and then filtered by each edit of the search box.
 * Touching a letter on the side bar jumps the list to the first entry for that letter and shows
 * the letter large. Tapping a row returns the chosen CompanyBean to the caller as the activity
 * result and closes the screen.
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
import com.calrenor.norsatia.adapter.BrokerCompanyAdapter;
import com.calrenor.norsatia.bean.CompanyBean;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.user.BrokerCompanyPresenter;
import com.calrenor.norsatia.view.activity.BaseListActivity;
import com.calrenor.norsatia.view.interaction.user.BrokerCompanyView;
import com.calrenor.norsatia.widget.MySideBar;

import java.util.List;

public class BrokerCompanyActivity extends BaseListActivity implements BrokerCompanyView {
    BrokerCompanyPresenter presenter;
    @BindView(R.id.big_letter)
    TextView bigLet;
    @BindView(R.id.myview)
    MySideBar sideBar;

    /**
     * The shown letter is upper case while the lookup uses lower case: touching "m" displays "M"
     * and asks the adapter for section 'm'. A result of -1 means no company under that letter, so
     * the list stays where it is.
     */
    MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new MySideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String letter) {
            bigLet.setText("" + letter.toUpperCase().charAt(0));
            bigLet.setVisibility(View.VISIBLE);
            int position = adapter.getPositionForSection(letter.toLowerCase().charAt(0));
            if (position != -1) mainList.setSelection(position);

        }

        @Override
        public void onTouchingOutChanged() {
            // Hides the big letter once the finger leaves the side bar.
            bigLet.setVisibility(View.GONE);
        }
    };

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(BrokerCompanyPresenter.class);
        presenter.setCompanyView(this);
        // A null filter requests the whole list before the user has typed anything.
        presenter.getAllCompany(null);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_broker_company;
    }

    @Override
    public void initTitle() {
        super.initTitle();

        head_title.setText(getString(R.string.broker_company_title));
    }

    @Override
    public void initView() {
        // Created before super.initView() so that adapter is already set while the base list setup
        // runs.
        adapter = new BrokerCompanyAdapter(mContext);
        super.initView();

        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the adapter's count are ignored rather than read.
        if (adapter == null || adapter.getCount() < position) return;
        CompanyBean bean = (CompanyBean) adapter.getItem(position);

        Intent intent = new Intent();
        // The caller reads the pick from the "companyBean" extra on a RESULT_OK result.
        intent.putExtra("companyBean", bean);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void refreshAdapter(List beans) {

        // An empty list is passed on as null, so the adapter sees one form for "no results".
        if (beans == null || beans.size() == 0) {
            adapter.refreshItems(null);
        } else {
            adapter.refreshItems(beans);
        }
    }

    @OnTextChanged(R.id.company_search)
    void change(Editable editable) {
        // Runs on every text change and sends the full current text as the filter.
        presenter.getAllCompany(editable.toString());
    }
}
