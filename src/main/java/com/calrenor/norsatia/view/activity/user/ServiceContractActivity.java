/*
 * Shows the service agreement from its layout under the service_contract_title header; as an
 * INotCheckLogin screen, isContinueProcess lets it open without a login.
 */
package com.calrenor.norsatia.view.activity.user;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.ui.INotCheckLogin;

/**
 * 服务协议
 */
public class ServiceContractActivity extends BaseActivity implements INotCheckLogin {

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_service_contract_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.service_contract_title));
    }
}
