/*
 * Lets a user pick a broker company and then one of its stores, and then submit, cancel or redo an
 * attachment request, depending on an audit status. initView fills in the company and store from
 * the app's user. It also maps the status to the button text, an audit label and whether the
 * selection arrows show. From then on, auditStatus gates the pickers and decides what apply does.
 * Picks come back through onActivityResult, and the store text's watcher enables the button. The
 * presenter reports completion through back, which returns a status to the caller.
 */
package com.calrenor.norsatia.view.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.CompanyBean;
import com.calrenor.norsatia.bean.StoreBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.user.AttachStorePresenter;
import com.calrenor.norsatia.util.LogUtil;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.interaction.user.AttachStoreView;

import java.io.Serializable;

public class AttachStoreActivity extends BaseActivity implements AttachStoreView {
    @BindView(R.id.attach_store_company)
    TextView storeCompany;
    @BindView(R.id.attach_store)
    TextView store;
    @BindView(R.id.apply_attach_btn)
    Button applyBtn;
    @BindView(R.id.audit_state)
    TextView auditView;
    @BindView(R.id.attach_arrow_company)
    ImageView comArrow;
    @BindView(R.id.attach_door_arrow)
    ImageView storeArrow;

    AttachStorePresenter presenter;
    CompanyBean companyBean;
    StoreBean storeBean;
    UserBean bean;
    /**
     * Holds the user's status. Statuses 2, 3 and 6 lock company and store selection: the arrows
     * are hidden and the pickers ignore taps. apply branches on 2 and 6.
     */
    int auditStatus = 0;//用来记录审核状态

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(AttachStorePresenter.class);
        presenter.setStoreView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_attach_store;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.attach_store_title));
    }

    @Override
    public void initView() {
        super.initView();
        bean = getApp().getUserBean();
        // A user with status 5 skips all of this, so auditStatus stays 0 and the views keep their
        // layout defaults.
        if (bean != null && bean.getStatus()!=5) {
            LogUtil.i(">>>>>>>>>>>>>"+bean.toString());
            // Both names must be present. If the user has a company but no store, both fields stay
            // empty and both beans stay null.
            if (!StringUtils.isBlank(bean.getFirmName()) && !StringUtils.isBlank(bean.getStoreName())) {
                companyBean = new CompanyBean();
                companyBean.setId(bean.getFirmId());
                companyBean.setName(bean.getFirmName());
                storeCompany.setText(companyBean.getName());

                storeBean = new StoreBean();
                storeBean.setId(bean.getStoreId());
                storeBean.setName(bean.getStoreName());
                store.setText(storeBean.getName());
            }
            String btnText = "";
            auditStatus = bean.getStatus();
            // The status sets the button label. Status 3 also hides the button, and 2 and 6 force
            // it enabled and show the audit label. Status 1 or 4 only relabels the button, and any
            // value not listed leaves the label empty.
            switch (auditStatus) {
                case 4:
                    btnText = getString(R.string.attach_store_cancel_audit);
                    break;
                case 3://审核通过
                    btnText = getString(R.string.attach_store_over);
                    changeStateDis(getString(R.string.attach_store_audit_pass), R.color.attach_audit_pass_color, R.drawable.audit_pass_status);
                    applyBtn.setVisibility(View.GONE);
                    break;
                case 2://审核中
                    btnText = getString(R.string.attach_store_cancel_btn);
                    changeStateDis(getString(R.string.attach_store_audit), R.color.attach_audit_color, R.drawable.audit_status);
                    applyBtn.setBackgroundResource(R.drawable.btn_enable_background);
                    applyBtn.setEnabled(true);
                    break;
                case 1:
                case 5:
                    btnText = getString(R.string.attach_store_confirm_btn);
                    break;
                case 6://审核不通过
                    btnText = getString(R.string.attach_store_remod);
                    changeStateDis(getString(R.string.attach_store_audit_not_pass), R.color.attach_audit_not_pass_color, R.drawable.audit_not_pass_status);
                    applyBtn.setBackgroundResource(R.drawable.btn_enable_background);
                    applyBtn.setEnabled(true);
                    break;
            }
            // The arrows follow the same locked set of statuses as the pickers.
            disarrow(auditStatus);
            applyBtn.setText(btnText);
        }
    }

    /**
     * Shows the audit label with the given text, color resource and background resource.
     */
    void changeStateDis(String state, int color, int bgRes) {
        auditView.setText(state);
        auditView.setTextColor(getResources().getColor(color));
        auditView.setBackgroundResource(bgRes);
        auditView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.attach_store_company_layout})
    void toBrokerCompany() {
        // With status 2, 3 or 6 the tap does nothing.
        if (auditStatus!= 3&&auditStatus!=6&&auditStatus!=2)
            navigator.navigateToBrokerCompanyActivity(mContext);
    }

    @OnClick({R.id.attach_door_arrow, R.id.attach_store_door_layout})
    void toBrokerDoor() {
        if (auditStatus!=3&&auditStatus!=6&&auditStatus!=2) {
            // A store can be picked only after a company is chosen. Both the company text and
            // companyBean must be set; otherwise a tip toast is shown.
            if (!UIUtils.isViewTextEmpty(storeCompany) && companyBean != null)
                navigator.navigateToBrokerDoorActivity(mContext, companyBean.getId());
            else
                UIUtils.showToast(mContext, getString(R.string.broker_company_select_tip));
        }
    }

    @OnTextChanged(R.id.attach_store)
    void change(Editable editable) {
        String name = editable.toString();
        // The button's enabled state follows only the store text. Clearing that text in
        // onActivityResult therefore also disables the button.
        if (!StringUtils.isBlank(name)) {
            applyBtn.setBackgroundResource(R.drawable.btn_enable_background);
            applyBtn.setEnabled(true);
        } else {
            applyBtn.setBackgroundResource(R.drawable.btn_disable_background);
            applyBtn.setEnabled(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, leave the selections unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Navigator.REQUEST_BROKER_COMPANY://选择经纪公司
                    if (data != null) {
                        Serializable ser = data.getSerializableExtra("companyBean");
                        if (ser != null) {
                            if (ser instanceof CompanyBean) {
                                companyBean = (CompanyBean) ser;
                                String tmp = UIUtils.getViewText(storeCompany);
                                // A first company, or a different one, resets the store. For
                                // example, switching from A to B shows B, drops storeBean and
                                // blanks the store text unless it shows the hint string. Picking A
                                // again keeps the chosen store.
                                if (StringUtils.isBlank(tmp) || !companyBean.getName().equals(tmp)) {
                                    storeCompany.setText(companyBean.getName());
                                    storeBean = null;
                                    if (!UIUtils.getViewText(store).equals(getString(R.string.attach_door_tip)))
                                        store.setText("");
                                }
                            }
                        }
                    }
                    break;
                case Navigator.REQUEST_BROKER_DOOR://选择门店
                    if (data != null) {
                        Serializable se = data.getSerializableExtra("storeBean");
                        if (se != null) {
                            if (se instanceof StoreBean) {
                                storeBean = (StoreBean) se;
                                // Setting the name fires change, which enables the apply button.
                                store.setText(storeBean.getName());
                            }
                        }
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.apply_attach_btn)
    void apply() {
        // Status 2 cancels the pending request. Status 6 only switches to status 1 locally: it
        // relabels the button and hides the label, the pickers work again, and the next tap saves.
        // Any other status saves the current company and store, either of which may be null.
        if(auditStatus==2){
            presenter.cancelApply();
        }else if(auditStatus==6){
            auditStatus=1;
            applyBtn.setText(getString(R.string.attach_store_ok_btn));
            auditView.setVisibility(View.GONE);
        }else
            presenter.saveApply(companyBean, storeBean);
    }

    @Override
    public void back(String status) {
        // Called by the presenter. The status string goes back to the caller under "status" with
        // RESULT_OK, and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("status", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    void disarrow(int status) {
        // Uses the same locked statuses as toBrokerCompany and toBrokerDoor. Both arrows are
        // hidden or shown together.
        if (status==3||status==2||status==6) {
            comArrow.setVisibility(View.GONE);
            storeArrow.setVisibility(View.GONE);
        }else{
            comArrow.setVisibility(View.VISIBLE);
            storeArrow.setVisibility(View.VISIBLE);
        }
    }
}
