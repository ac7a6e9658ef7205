/*
 * Shows the account passed in the userBean extra: head image, nickname, phone and sex. The user
 * can change the sex through a choice dialog. The chosen label is turned into code 1 or 2 and sent
 * to the server. The user bean the server returns replaces both this screen's bean and the
 * application's copy, then the sex is redrawn. Another row opens the personal details screen.
 */
package com.calrenor.norsatia.view.activity.user;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.beanxx.RequestListener;
import com.calrenor.norsatia.beanxx.RequestResultBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.ChooseSexDialog;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.util.ObjectUtil;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Map;

/**
 * 我的账户：头像、昵称、手机号、性别
 */
public class MyAccountActivity extends BaseActivity {

    UserBean bean;
    TextView sex;
    // R.array.sexs in order: index 0 is sex 1 (male), index 1 is sex 2 (female)
    String[] sexs;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_account_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        head_title.setText(getString(R.string.my_account_title));
    }

    @Override
    public void initView() {
        super.initView();
        // The screen expects the userBean extra; every later read goes through bean.
        bean = (UserBean) getIntent().getSerializableExtra("userBean");
        sexs = getResources().getStringArray(R.array.sexs);
        sex = (TextView) findViewById(R.id.account_sex);
        // The image view is left as it is when the head image address is blank.
        if (!StringUtils.isBlank(bean.getHeadImg())) {
            ((SimpleDraweeView) findViewById(R.id.account_head_img)).setImageURI(Uri.parse(bean.getHeadImg()));
        }
        ((TextView) findViewById(R.id.account_nickname)).setText("" + bean.getNickName());
        ((TextView) findViewById(R.id.account_phone)).setText("" + bean.getPhone());
        showSex();
        findViewById(R.id.account_sex_layout).setOnClickListener(this);
        findViewById(R.id.account_improve_layout).setOnClickListener(this);
    }

    void showSex() {
        int s = bean.getSex();
        // Codes map to labels by subtracting one, so 2 shows sexs[1]; any other code shows blank.
        sex.setText(s == 1 || s == 2 ? sexs[s - 1] : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_sex_layout:
                ChooseSexDialog dialog = new ChooseSexDialog();
                // The dialog starts from the label on screen, which is blank when the code is
                // unknown.
                dialog.setSexValue(UIUtils.getViewText(sex));
                dialog.setOnSubmitListener(new ChooseSexDialog.onSubmitListener() {
                    @Override
                    public void onSubmit(String value) {
                        // Only the second label maps to 2; any other submitted value, blank
                        // included, is saved as 1.
                        saveSex(value.equals(sexs[1]) ? 2 : 1);
                    }
                });
                VdsAgent.showDialogFragment(dialog, getSupportFragmentManager(), "choose_sex");
                break;
            case R.id.account_improve_layout:
                navigator.navigateToImprovePersonActivity(mContext, true);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    void saveSex(int value) {
        Map<String, String> paramMap = ObjectUtil.newHashMap();
        paramMap.put("sex", String.valueOf(value));
        HttpUtil.exec(HttpConfig.USER_SEX_CHANGE, paramMap, new RequestListener() {
            @Override
            public void requestCallback(RequestResultBean resultInfo) {
                // On failure only the error is shown, and the screen keeps its old sex.
                if (resultInfo.getStatus() == 200) {
                    bean = JSON.parseObject(resultInfo.getData(), UserBean.class);
                    getApp().setUserBean(bean);
                    showSex();
                } else {
                    UIUtils.showToast(mContext, resultInfo.getErrorMsg());
                }
            }
        });
    }
}
