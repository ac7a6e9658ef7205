/*
 * Lets the user choose how to register: each of the two buttons opens the register screen with
 * true and a type value, 1 for door and 2 for member, and the screen shows no title and no back
 * button.
 */
package com.calrenor.norsatia.view.activity.user;

import android.view.View;

import butterknife.OnClick;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.activity.BaseActivity;

public class ChooseAgentTypeActivity extends BaseActivity {
    /**
     * Left empty because this screen only navigates and needs no presenter.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_agent_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();

        head_title.setText("");
        head_back.setVisibility(View.GONE);
    }

    @OnClick(R.id.choose_agent_door)
    void door() {
        navigator.navigateToRegisterActivity(mContext, true, 1);
    }

    @OnClick(R.id.choose_agent_member)
    void member() {
        navigator.navigateToRegisterActivity(mContext, true, 2);
    }
}
