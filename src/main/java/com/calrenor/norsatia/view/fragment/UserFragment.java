package com.calrenor.norsatia.view.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrenor.norsatia.R;
import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.bean.SignBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.config.HttpConfig;
import com.calrenor.norsatia.dialog.NorsatiaDailog;
import com.calrenor.norsatia.dialog.NorsatiaInputDailog;
import com.calrenor.norsatia.manager.BaseManagerListener;
import com.calrenor.norsatia.manager.UserManager;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.presentation.user.UserPresent;
import com.calrenor.norsatia.util.BuildUtils;
import com.calrenor.norsatia.util.LogUtil;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.view.BottomNavigateActivity;
import com.calrenor.norsatia.view.interaction.user.UserView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Locale;

/**
 * 个人中心
 */

public class UserFragment extends BaseFragment implements UserView {

    /**
     * Created in initView, so toShare and toInvite, which call it, depend on initView having run;
     * onResume checks it for null before use.
     */
    UserPresent present;

    @BindView(R.id.my_photo_img)
    SimpleDraweeView myPhoto;
    @BindView(R.id.my_friend_root_layout)
    View friendLay;
    @BindView(R.id.user_name)
    TextView name;
    @BindView(R.id.user_phone)
    TextView phone;
    @BindView(R.id.user_address)
    TextView address;
    @BindView(R.id.my_tongqian)
    TextView tongqian;
    @BindView(R.id.my_yuanbao)
    TextView yuanbao;
    @BindView(R.id.my_bank)
    TextView bank;
    @BindView(R.id.my_sign)
    TextView sign;
    @BindView(R.id.my_sign_btn)
    TextView signBtn;
    @BindView(R.id.my_wallet_layout)
    View walletLay;
    @BindView(R.id.my_money_layout)
    View moneyLay;
    @BindView(R.id.my_income_layout)
    View income;
    @BindView(R.id.user_copy_right)
    TextView copyRight;
    @BindView(R.id.app_sys_version)
    TextView appVersion;
    @BindView(R.id.ll_my_sign)
    View signView;
    @BindView(R.id.my_tongqian_layout)
    View tongqianView;


    SignBean signBean;

    /**
     * Copy of the application's UserBean taken by updateUserInfo. toAccount, toShare, toInvite,
     * rank, member and door read this copy, while bank and toRanking read the application's bean
     * afresh.
     */
    UserBean bean;

    /**
     * Set in onResume only when the host activity is a BottomNavigateActivity. While it is null,
     * onResume makes no presenter calls and toAccount does nothing.
     */
    BottomNavigateActivity bottomNavigateActivity;

    /**
     * Request code matched in onRequestPermissionsResult; a grant under it stores the address-book
     * preference and opens the contact-invite screen.
     */
    private final int CONTACT_PERMISSION_REQUEST_CODE = 1101;

    @Override
    public int getLayout() {
        return R.layout.fragment_user_layout;
    }

    @Override
    public void initTitle() {
        // The header views may be null, so each is checked before use; on this screen the back
        // control is hidden.
        if (head_title != null) {
            head_title.setText(getString(R.string.my_user_title));
        }
        if (head_back != null) {
            head_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {

        // With the wallet disabled, the wallet and money rows are both hidden and the income row
        // is shown in their place.
        if (!BuildUtils.isEnabledWallet(getContext())) {
            walletLay.setVisibility(View.GONE);
            moneyLay.setVisibility(View.GONE);
            income.setVisibility(View.VISIBLE);
        }

        if (!BuildUtils.isEnabledSign(getContext())) {
            signView.setVisibility(View.GONE);
        }

        // A resource URI is set as the avatar before any user data is read; updateUserInfo and
        // onResume replace it when the user has a non-blank head image.
        Uri uri = Uri.parse("res:///2130903136");
        myPhoto.setImageURI(uri);

        // updateUserInfo runs before the presenter exists, so here it only reads local application
        // data.
        updateUserInfo();

        present = PresenterFactory.createPresenter(UserPresent.class);
        present.setUserView(this);
        present.setpContext(getContext());

        // 版权
        String cr = getString(R.string.app_copyright);
        if (getApp() != null && getApp().getLoginBean() != null
                && !StringUtils.isBlank(getApp().getLoginBean().getVersionCopyRight())) {
            cr = getApp().getLoginBean().getVersionCopyRight();

        }
        copyRight.setText(cr);
        // 详细版本
        try {
            // Flag 0 asks for no extra package details, and only versionName is used, so
            // versionName 2.3.1 shows as V2.3.1. On NameNotFoundException the version view keeps
            // its layout text.
            PackageInfo info = getContext().getPackageManager().
                    getPackageInfo(getContext().getPackageName(), 0);
            appVersion.setText("V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i(">>>>获取系统版本出错：" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fa = getActivity();

        // 更新头像
        String imgUrl = getApp().getUserBean().getHeadImg();
        if ((!StringUtils.isBlank(imgUrl))) {
            Uri uri = Uri.parse(imgUrl);
            myPhoto.setImageURI(uri);
        }
        if (fa instanceof BottomNavigateActivity) {
            bottomNavigateActivity = (BottomNavigateActivity) fa;
        }
        // While the activity reports it is not executable, the phone line becomes a red prompt to
        // log in instead of showing the number. Another host activity leaves the line as it is.
        if (bottomNavigateActivity != null && bottomNavigateActivity.isExecutable() == false) {
            phone.setText(getString(R.string.my_user_click_to_login));
            phone.setTextColor(getResources().getColor(R.color.red));
        }
        // User info and sign state are requested only while the activity is executable, the
        // opposite case of the login prompt above.
        if (present != null && bottomNavigateActivity != null && bottomNavigateActivity.isExecutable()) {
            present.getUserInfo();
            present.readSign();
        }
    }

    /**
     * 会员：显示邀请码
     */
    private void member() {
        // Builds the address line as the invite tip, a space, then the invite code; bean must be
        // non-null.
        address.setText(getString(R.string.my_user_invite_tip) + " " + bean.getInviteCode());
    }

    /**
     * 团长：隐藏朋友入口，已入驻时显示门店名称
     */
    private void door() {
        friendLay.setVisibility(View.GONE);

        // Status 3 shows the store name; any other status empties the line so an earlier value
        // does not linger.
        if (bean.getStatus() == 3) {
            address.setText(bean.getStoreName());
        } else {
            address.setText("");
        }
    }

    /**
     * 去账户页面
     */
    @OnClick({R.id.my_user_layout, R.id.my_user_arrow})
    void toAccount() {
        // Navigation happens only when the host is a BottomNavigateActivity whose
        // isContinueProcess returns true; the field bean is passed on to the account screen.
        if (bottomNavigateActivity != null) {
            if (bottomNavigateActivity.isContinueProcess())
                navigator.navigateToMyAccountActivity(getActivity(), bean);
        }
    }

    /**
     * 签到
     */
    @OnClick({R.id.my_sign})
    void toSign() {
        navigator.navigateToSignActivity(getActivity());
    }

    /**
     * 我的钱包
     */
    @OnClick({R.id.my_wallet_layout})
    void toWallet() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_WALLET);
    }

    /**
     * 邀请朋友分享
     */
    @OnClick({R.id.my_invite_layout})
    void toShare(View view) {
        // Shares with the invite code of the field bean and the tapped view; present must already
        // exist.
        present.inviteShare(view, bean.getInviteCode());
    }

    /**
     * 通宝兑换h5页面
     */
    @OnClick({R.id.my_tongqian_layout})
    void toExchange() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_EXCHANGE);
    }

    /**
     * 我的元宝钱包
     */
    @OnClick({R.id.my_yuanbao_layout})
    void toYuanbaoWallet() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_WALLET_ACER);
    }

    /**
     * 银行卡
     */
    @OnClick({R.id.my_bank_layout})
    void bank() {
        // Reads the bean from the application again rather than the field copy. authStatus picks
        // the branch: 1 shows a notice, 2 asks for the current password, and any other value
        // offers the real-name page.
        UserBean bean = getApp().getUserBean();
        if (bean.getAuthStatus() == 1) {
            // 审核中
            NorsatiaDailog dailog = NorsatiaDailog.newInstance(getString(R.string.improve_person_realname_body_audit), getString(R.string.dialog_know_btn));
            FragmentManager fm = getSupportFragmentManager();
            // Each dialog is shown through VdsAgent.showDialogFragment when it is a
            // DialogFragment, under a tag naming the dialog.
            if (dailog instanceof DialogFragment) {
                VdsAgent.showDialogFragment(dailog, fm, "real_audit");
            } else {
                dailog.show(fm, "real_audit");
            }
        } else if (bean.getAuthStatus() == 2) {
            // 修改银行卡密码 ，输入现在的密码验证
            final NorsatiaInputDailog inputDailog = NorsatiaInputDailog.newInstance(false,
                    getContext().getString(R.string.dialog_change_pwd_title),
                    getContext().getString(R.string.dialog_change_pwd_content),
                    getContext().getString(R.string.dialog_btn_ok),
                    true, getContext().getString(R.string.dialog_btn_cancel),
                    getContext().getString(R.string.dialog_change_pwd_input_tip));
            inputDailog.setHiddenDis(true);
            inputDailog.setOnBtnClickListener(new NorsatiaInputDailog.OnBtnClickListener() {
                @Override
                public void OnBtnClickCallback(View v, EditText input) {
                    // An empty entry only shows a toast and leaves the dialog open, so the user
                    // can try again.
                    if (UIUtils.isViewTextEmpty(input)) {
                        UIUtils.showToast(getContext(), getContext().getString(R.string.login_enter_pwd_tip));
                    } else {
                        UserManager.getInstance().validatePassword(UIUtils.getViewText(input), new BaseManagerListener() {
                            @Override
                            public void onSuccess(String data) {
                                // On success the dialog closes, and the page is chosen from the
                                // text of the bank view, which updateUserInfo fills from
                                // getBankCards. Blank or 0 opens MY_UNBIND_BANK; any other value,
                                // such as 2, opens MY_BAND_BANK.
                                inputDailog.dismiss();
                                String num = UIUtils.getViewText(bank);
                                if ((StringUtils.isBlank(num)) || ("0".equals(num))) {
                                    // 没绑卡
                                    navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_UNBIND_BANK);
                                } else {
                                    // 已经有绑卡
                                    navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_BAND_BANK);
                                }

                            }

                            @Override
                            public void onFailure(String msg) {
                                // A failed check shows the returned message as a short toast, and
                                // the input dialog stays open.
                                Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                                if (toast instanceof Toast)
                                    VdsAgent.showToast(toast);
                                else
                                    toast.show();
                            }
                        });
                    }
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            if (inputDailog instanceof DialogFragment) {
                VdsAgent.showDialogFragment(inputDailog, fm, "dialog_changepwd");
            } else {
                inputDailog.show(fm, "dialog_changepwd");
            }
        } else {
            // 未实名认证
            NorsatiaDailog dailog = NorsatiaDailog.newInstance(false,
                    getString(R.string.my_account_not_allow_bank_title),
                    getString(R.string.my_account_not_allow_bank),
                    getString(R.string.my_account_real_name_tip),
                    true,
                    getString(R.string.dialog_btn_cancel));
            dailog.setOnBtnClickListener(new NorsatiaDailog.OnBtnClickListener() {
                @Override
                public void OnBtnClickCallback(View v) {
                    navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_REAL_NAME);
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            if (dailog instanceof DialogFragment) {
                VdsAgent.showDialogFragment(dailog, fm, "dialog_bank");
            } else {
                dailog.show(fm, "dialog_bank");
            }
        }
    }

    @OnClick(R.id.my_income_layout)
    void income() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_INCOME_DETAIL);
    }

    /**
     * 排行榜
     */
    @OnClick(R.id.my_ranking_layout)
    void toRanking() {
        UserBean bean = getApp().getUserBean();
        // Only agent type 1 faces the store checks. Status 2 shows a one-button notice, any status
        // other than 2 or 3 offers to join a store, and status 3 goes on to rank; other agent
        // types go straight to rank.
        if (bean.getAgentType() == 1) { // 团长
            if (bean.getStatus() == 2) {
                // 待审核
                NorsatiaDailog dailog = NorsatiaDailog.newInstance(false,
                        getString(R.string.dialog_warm_tip),
                        getString(R.string.improve_person_door_body_audit),
                        getString(R.string.dialog_know_btn),
                        false,
                        "");
                // Dialogs here are shown only while the fragment is attached to an activity;
                // otherwise the tap does nothing.
                if (getActivity() != null) {
                    FragmentActivity fa = getActivity();
                    FragmentManager fm = fa.getSupportFragmentManager();
                    if (dailog instanceof DialogFragment) {
                        VdsAgent.showDialogFragment(dailog, fm, "store_audit");
                    } else {
                        dailog.show(fm, "store_audit");
                    }
                }
            } else if (bean.getStatus() != 3) {
                // 还没入驻
                NorsatiaDailog dailog = NorsatiaDailog.newInstance(false,
                        getString(R.string.dialog_warm_tip),
                        getString(R.string.improve_person_door_body),
                        getString(R.string.improve_person_door_btn),
                        true,
                        getString(R.string.dialog_btn_cancel));
                dailog.setOnBtnClickListener(new NorsatiaDailog.OnBtnClickListener() {
                    @Override
                    public void OnBtnClickCallback(View v) {
                        // The dialog's confirm button opens the store-attach screen.
                        navigator.navigateToAttachStoreActivity(getContext());
                    }
                });
                if (getActivity() != null) {
                    FragmentActivity fa = getActivity();
                    FragmentManager fm = fa.getSupportFragmentManager();
                    if (dailog instanceof DialogFragment) {
                        VdsAgent.showDialogFragment(dailog, fm, "attach_store");
                    } else {
                        dailog.show(fm, "attach_store");
                    }
                }
            } else {
                rank();
            }
        } else {
            rank();
        }
    }

    /**
     * Chooses the ranking page from the field bean. Agent type 2 gets MY_MEMBER_RANKING; type 1,
     * any other type, or a null bean keep MY_DOOR_RANKING.
     */
    void rank() {
        String url = HttpConfig.Html5.MY_DOOR_RANKING;
        if (bean != null && bean.getAgentType() == 2) { // 会员
            url = HttpConfig.Html5.MY_MEMBER_RANKING;
        }
        navigator.navigateToWebViewActivity(getContext(), url);
    }

    /**
     * 我的数据
     */
    @OnClick(R.id.my_statistics_layout)
    void toStatistics() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_STATISTICS);
    }

    /**
     * 我的房产信息库
     */
    @OnClick(R.id.my_property_layout)
    void toProperty() {
        navigator.navigateToWebViewActivity(getContext(), HttpConfig.Html5.MY_FAVORITE_PROPERTY);
    }

    /**
     * FAQ
     */
    @OnClick(R.id.my_faq_layout)
    void toFaq() {
        // Only the language code is compared, so zh-CN and zh-TW both give zh and open MY_FAQ_ZH,
        // while English or any other language opens MY_FAQ.
        String lan = Locale.getDefault().getLanguage();
        String h5url = HttpConfig.Html5.MY_FAQ;
        if ("zh".equals(lan)) {
            h5url = HttpConfig.Html5.MY_FAQ_ZH;
        }
        navigator.navigateToWebViewActivity(getContext(), h5url);
    }

    /**
     * 我的朋友
     */
    @OnClick(R.id.my_friend_layout)
    void toFriends() {
        navigator.navigateToMyFriendsActivity(getContext());
    }

    /**
     * 邀请朋友分享
     */
    @OnClick(R.id.user_invite_more)
    void toInvite(View view) {
        // The same share action as toShare, reached from the user_invite_more view and likewise
        // needing present and bean.
        present.inviteShare(view, bean.getInviteCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CONTACT_PERMISSION_REQUEST_CODE) {
            // Only the first grant result is read, so this request code must ask for a single
            // permission. An interrupted request has no results and counts as refused. The
            // preference is stored before navigating.
            boolean accept = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (accept) {
                SharedPreferenceUtil.getInstance(getContext()).setBoolean(SharedPreferenceUtil.ALLOW_OPEN_ADDRESS_BOOK, true);
                navigator.navigateToInviteContactActivity(getContext());
            } else {
                LogUtil.i(">>>>用户取消查看联系人的权限！！！");
            }
        }
    }

    /**
     * 设置
     */
    @OnClick({R.id.my_set_layout, R.id.my_set_arrow})
    void set() {
        navigator.navigateToSetActivity(getContext());
    }

    @Override
    public void updateUserInfo() {
        // With no application or no UserBean, the views keep whatever they showed before.
        NorsatiaApplication app = getApp();
        if (app != null) {
            bean = app.getUserBean();
            if (bean != null) {
                Integer agentType = bean.getAgentType();
                // A null agent type skips both role lines; 1 takes the door path, 2 the member
                // path, and other values neither.
                if (agentType != null) {
                    if (agentType == 1) {
                        //团长
                        door();
                    } else if (agentType == 2) {
                        //会员
                        member();
                    }
                }

                if (!StringUtils.isBlank(bean.getHeadImg())) {
                    myPhoto.setImageURI(Uri.parse(bean.getHeadImg()));
                }
                // Values are joined to empty strings to make text. The phone line is plus, country
                // code, a space, then the number, so country code 44 and number 1234 give +44
                // 1234.
                name.setText("" + bean.getNickName());
                phone.setText("+" + getApp().getUserBean().getCountryCode() + " " + bean.getPhone());
                tongqian.setText("" + bean.getStraw());
                yuanbao.setText("" + bean.getGrain());
                bank.setText("" + bean.getBankCards());
            }
        }
    }

    /**
     * Loaded in setSign each time the button is still available, and played by its click listener.
     */
    Animation toSmall, toBig;

    @Override
    public void setSign(SignBean signBean) {
        // A null bean changes nothing. days picks the matching day1 to day7 reward, and days
        // outside 1 to 7 leave reward at 0, shown as +0.
        if (signBean != null) {
            this.signBean = signBean;
            int reward = 0;
            switch (signBean.getDays()) {
                case 1:
                    reward = signBean.getDay1();
                    break;
                case 2:
                    reward = signBean.getDay2();
                    break;
                case 3:
                    reward = signBean.getDay3();
                    break;
                case 4:
                    reward = signBean.getDay4();
                    break;
                case 5:
                    reward = signBean.getDay5();
                    break;
                case 6:
                    reward = signBean.getDay6();
                    break;
                case 7:
                    reward = signBean.getDay7();
                    break;
            }
            // Rewards above 999 are capped, so a reward of 1500 shows as +999.
            if (reward > 999) {
                reward = 999;
            }
            signBtn.setText("+" + reward);
            // If today is already signed, the button is greyed and made unclickable, and no
            // listener is attached.
            if (signBean.isFlag()) {
                // 当天已签到
                disSign();
                signBtn.setClickable(false);
            } else {
                // A detached fragment has no context, so the application's global context loads
                // the animations instead.
                Context con = getContext();
                if (con == null) {
                    con = NorsatiaApplication.getGolbalContext();
                }
                toSmall = AnimationUtils.loadAnimation(con, R.anim.sign_scale_to_small);
                toBig = AnimationUtils.loadAnimation(con, R.anim.sign_scale_to_big);
                signBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        signBtn.startAnimation(toSmall);
                        // a second startAnimation replaces the first, so the grow waits for the shrink
                        signBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                signBtn.startAnimation(toBig);
                            }
                        }, toSmall.getDuration());
                        // The button is greyed through userHandler 600 ms after the tap rather
                        // than at once, while writeSign is sent immediately.
                        userHandler.sendEmptyMessageDelayed(1, 600);
                        present.writeSign();
                    }
                });
            }
        }
    }

    @Override
    public void signWrite(SignBean signBean) {
        // Updates the two coin counts from the write result, then reruns setSign so the reward
        // text and the enabled state follow the returned flag; signBean must be non-null here.
        this.signBean = signBean;
        tongqian.setText("" + signBean.getStraw());
        yuanbao.setText("" + signBean.getGrain());
        setSign(signBean);
    }

    /**
     * Greys the button and blocks clicks; it is called both for an already-signed day and after a
     * tap.
     */
    void disSign() {
        signBtn.setBackgroundResource(R.drawable.my_sign_disable_bg);
        signBtn.setTextColor(getResources().getColor(R.color.default_six_gray_color));
        signBtn.setClickable(false);
    }

    /**
     * Created with the looper of the thread that builds the fragment. Only message 1, sent from
     * the sign click, is handled, and it disables the button.
     */
    Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disSign();
                    break;
            }
        }
    };

}
