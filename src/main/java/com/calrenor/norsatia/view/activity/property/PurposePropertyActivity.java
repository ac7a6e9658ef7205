/*
 * Shows a list of purpose properties for a city. The user can narrow it by typing a name or jump
 * to a letter with a side bar, and the tapped item is returned to the caller. initPresenter reads
 * the city from the launching intent and asks the presenter for data, and the presenter answers
 * through refreshAdapter. Each edit of the search field repeats the request with the typed text.
 * initView assigns the adapter before super.initView runs, and the side-bar listener then uses
 * that adapter and the base class's mainList.
 */
package com.calrenor.norsatia.view.activity.property;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.adapter.PurposePropertyAdapter;
import com.calrenor.norsatia.bean.CityBean;
import com.calrenor.norsatia.bean.PurposePropertyBean;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.property.PurposePropertyPresneter;
import com.calrenor.norsatia.view.activity.BaseListActivity;
import com.calrenor.norsatia.view.interaction.property.PurposePropertyView;
import com.calrenor.norsatia.widget.MySideBar;

import java.io.Serializable;
import java.util.List;

public class PurposePropertyActivity extends BaseListActivity implements PurposePropertyView{
    private PurposePropertyPresneter presenter;
    @BindView(R.id.myview)
    MySideBar sideBar;
    @BindView(R.id.big_letter)
    TextView bigLet;
    CityBean cityBean;
    @Override
    protected void initPresenter() {
        presenter= PresenterFactory.createPresenter(PurposePropertyPresneter.class);
        presenter.setListView(this);
        Intent intent=getIntent();
        if(intent!=null){
            Serializable ser = intent.getSerializableExtra("cityBean");
            if(ser!=null){
                if(ser instanceof CityBean){
                    cityBean = (CityBean) ser;
                }
                // The request runs whenever the extra is present, even when it is not a CityBean,
                // in which case cityBean stays null. The name is null here, while the search path
                // passes the typed text.
                presenter.getProperty(cityBean,null);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_purpose_property;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.purpose_property_title));
    }
    @Override
    public void initView() {
        adapter=new PurposePropertyAdapter(mContext);
        super.initView();
        sideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }
    MySideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener=new MySideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first character of the touched letter is shown, upper-cased, in the
            // overlay; e.g. "b" shows "B".
            bigLet.setText(s.toUpperCase().charAt(0)+"");
            bigLet.setVisibility(View.VISIBLE);
            // Looks up the list position of that letter's section. If the adapter returns -1
            // because no item starts with it, the list stays where it is.
            int position = adapter.getPositionForSection(s.toUpperCase().charAt(0));
            if (position != -1) {
                mainList.setSelection(position);
            }
        }

        @Override
        public void onTouchingOutChanged() {
            // The overlay letter is hidden once the finger leaves the side bar.
            bigLet.setVisibility(View.GONE);
        }
    };

    @OnTextChanged(R.id.purpose_property_search_name)
    void change(Editable editable) {

        presenter.getProperty(cityBean,editable.toString());
    }

    @Override
    public void refreshAdapter(List items) {
        // A null result and an empty one both reach the adapter as null.
        if(items!=null&&items.size()!=0){
            adapter.refreshItems(items);

        }else{
            adapter.refreshItems(null);
        }
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id) {
        if(adapter!=null&&adapter.getCount()!=0){
            // Positions beyond the adapter's count are ignored. A valid tap returns the bean under
            // "purposePropertyBean" with RESULT_OK and closes the screen.
            if(position<adapter.getCount()){
                PurposePropertyBean bean= (PurposePropertyBean) adapter.getItem(position);
                Intent intentBackToAddCustomer=new Intent();
                intentBackToAddCustomer.putExtra("purposePropertyBean",bean);
                setResult(RESULT_OK,intentBackToAddCustomer);
                finish();
            }
        }
    }
}
