/*
 * Hosts the main screen as a five-tab FragmentTabHost whose middle slot is an invisible
 * placeholder beside a separate add-customer button. initView builds the tabs from parallel
 * per-index arrays and routes every tab tap through TabClickListener, which gates tabs 2–4 on
 * isContinueProcess() and otherwise calls setTabbarIndex to recolour all five indicators and
 * switch pages. initData logs the current user into the messaging SDK and registers a receiver for
 * its connect broadcast, and onDestroy unregisters it only when that registration happened. The
 * back key is either forwarded as message 1 to a handler supplied through setHandler or treated as
 * press-twice-to-exit, while tabBarHandler lets other code show or hide the bar by message.
 */
package com.calrenor.norsatia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.dialog.NorsatiaDailog;
import com.calrenor.norsatia.im.LoginActivity;
import com.calrenor.norsatia.presentation.BottomNavigatePresenter;
import com.calrenor.norsatia.presentation.PresenterFactory;
import com.calrenor.norsatia.util.LogUtil;
import com.calrenor.norsatia.util.UIUtils;
import com.calrenor.norsatia.util.WebViewUtils;
import com.calrenor.norsatia.view.activity.ActivityManager;
import com.calrenor.norsatia.view.activity.BaseActivity;
import com.calrenor.norsatia.view.fragment.CustomerFragment;
import com.calrenor.norsatia.view.fragment.HomeFragment;
import com.calrenor.norsatia.view.fragment.PropertyFragment;
import com.calrenor.norsatia.view.fragment.UserFragment;
import com.calrenor.norsatia.view.interaction.BottomNavigateView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.ClientUser;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.dialog.ECProgressDialog;
import com.yuntongxun.plugin.common.common.utils.ECPreferences;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.greendao3.helper.DaoHelper;
import com.yuntongxun.plugin.im.dao.helper.IMDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页,包括首页,物业,客户,我的
 */
public class BottomNavigateActivity extends BaseActivity implements BottomNavigateView {
    /**
     * This is used as the log tag for the login-failure message in the SDK receiver.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * This static field is overwritten by every initData call with the application's current user.
     */
    public static UserBean bean;

    @BindView(R.id.tabHost)
    FragmentTabHost tabHost;

    @BindView(R.id.addCustomer)
    public ImageView addCustomer;

    private long mExitTime; // 记录连续两次点击返回键的时间值

    protected boolean freshFlag; // 是否需刷新标志

    /**
     * This starting value is replaced in initView by the defaultTab extra, which falls back to 0,
     * whenever an intent is present.
     */
    private int currentTab = 1;
    /**
     * These parallel arrays are indexed by tab position 0–4; at index 2 both icon arrays hold
     * add_customer and the fragment class is null.
     */
    private int[] tabItemIcon = new int[]{R.mipmap.ic_home, R.mipmap.ic_property, R.mipmap.add_customer, R.mipmap.ic_customer, R.mipmap
            .my_nickname};
    private int[] tabItemSelectedIcon = new int[]{R.mipmap.ic_home_selected, R.mipmap.ic_property_selected, R.mipmap.add_customer, R.mipmap.ic_customer_selected, R.mipmap
            .my_nickname_selected};
    private List<String> tabItemText = null;
    private Class[] tabFragment = {HomeFragment.class, PropertyFragment.class,
            null, CustomerFragment.class, UserFragment.class};

    /**
     * getTabView fills these maps keyed by tab index, and initView and setTabbarIndex read them to
     * recolour the indicators.
     */
    private HashMap<Integer, ImageView> iconMap;
    private HashMap<Integer, TextView> tabNameMap;

    // 按下后退键时的响应操作
    private Handler handler;

    /**
     * This holds the last selected tab and is passed to navigateToLogin when a gated tab is
     * refused.
     */
    private int lastTabId = 0;

    protected WebViewUtils viewUtils;

    BottomNavigatePresenter presenter;

    private ECProgressDialog dialog;
    @BindView(R.id.bottom_tab_layout)
    public View tabLay;

    @Override
    protected void initPresenter() {
        presenter = PresenterFactory.createPresenter(BottomNavigatePresenter.class);
        // The view is attached before any query so the presenter can call back into this activity.
        presenter.setNavigateView(this);
        // The flag lives on the application object, so the remind query runs once until something
        // clears it, not on every recreation of this activity.
        if (isExecutable() && !getApp().isSyncRemind()) {
            presenter.queryValidRemind();
            getApp().setSyncRemind(true);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bottom_navigate;
    }

    // initData registers mSDKNotifyReceiver only for a user with a phone number
    private boolean sdkReceiverRegistered = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag set in initData guards this.
        if (sdkReceiverRegistered) {
            unregisterReceiver(mSDKNotifyReceiver);
        }
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        if (intent != null) {
            currentTab = intent.getIntExtra("defaultTab", 0);
            lastTabId = currentTab;
        }
        // The maps must exist before buildTab runs, since getTabView writes into them.
        iconMap = new HashMap<Integer, ImageView>();
        tabNameMap = new HashMap<Integer, TextView>();
        tabItemText = new ArrayList<String>();
        tabItemText.add(getString(R.string.tab_item_home));
        tabItemText.add(getString(R.string.tab_item_property));
        // The middle placeholder gets an empty label, which also becomes its tab tag in buildTab.
        tabItemText.add("");
        tabItemText.add(getString(R.string.tab_item_customer));
        tabItemText.add(getString(R.string.tab_item_my));
        // setup must come before any addTab; fragments are placed into the tabContent container.
        tabHost.setup(mContext, getSupportFragmentManager(), R.id.tabContent);
        for (int i=0; i<tabItemText.size(); i++) {
            buildTab(i);
        }
        tabHost.setCurrentTab(currentTab);
        // Only the starting tab is highlighted here; the others keep the unselected icons set in
        // getTabView.
        iconMap.get(currentTab).setImageResource(tabItemSelectedIcon[currentTab]);
        tabNameMap.get(currentTab).setTextColor(getResources().getColor(R.color.theme_color));
        // Replacing each indicator's click listener makes every tap go through TabClickListener
        // and its login gate instead of TabHost switching directly.
        tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new TabClickListener(0));
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new TabClickListener(1));
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new TabClickListener(2));
        tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(new TabClickListener(3));
        tabHost.getTabWidget().getChildTabViewAt(4).setOnClickListener(new TabClickListener(4));
    }

    @Override
    public void initData() {
        bean = getApp().getUserBean();
        if (bean.getPhone() != null) {
            // Account and name are both the phone string, so the else toast is reached only when
            // that string is empty.
            String account = bean.getPhone().toString();
            String name = bean.getPhone().toString();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name)) {
                ClientUser.UserBuilder builder = new ClientUser.UserBuilder(account, name);
                builder.setAppKey("YOUR_APP_KEY");
                builder.setAppToken("YOUR_APP_TOKEN");
                SDKCoreHelper.login(builder.build());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.yuntongxun.Intent_Action_SDK_CONNECT");
                // The receiver is registered only after the login call, and the flag records this
                // for onDestroy.
                registerReceiver(mSDKNotifyReceiver, intentFilter);
                sdkReceiverRegistered = true;
            } else {
                ToastUtil.showMessage("ID和名字两者都必须填写");
            }
        }
    }


    private void showDialog() {
        // The progress dialog is created lazily once and reused on later calls.
        if (dialog == null) {
            dialog = new ECProgressDialog(this, "请稍后...");
        }
        dialog.show();
    }

    private void dismissDialog() {
        // The isShowing check makes dismissing an already hidden dialog a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private BroadcastReceiver mSDKNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {

                if (SDKCoreHelper.isLoginSuccess(intent)) {
                    // After a successful login, a stored push token is reported only if it is
                    // non-empty, and then the IM database helper is initialised with IMDao.
                    String pushToken = ECPreferences.getSharedPreferences().getString("pushToken", null);
                    if (!TextUtils.isEmpty(pushToken)) {
                        ECDevice.reportHuaWeiToken(pushToken);
                    }
                    DaoHelper.init(context, new IMDao());
                } else {
                    // The error code defaults to 0 when the extra is missing; code 100 produces
                    // neither log nor toast, while any other value, including 0, does both.
                    int error = intent.getIntExtra("error", 0);
                    if (error != 100) {
                        LogUtil.e(TAG, "登入失败[" + error + "]");
                        ToastUtil.showMessage("登入失败[" + error + "]");
                    }
                }
            }
        }
    };

    /**
     * 显示(0)或隐藏(1)底部Tab栏
     */
    public Handler tabBarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the bar and message 1 hides it, while any other what is ignored. The
            // visibility checks make repeats no-ops, and addCustomer is toggled in step with the
            // bar.
            switch (msg.what) {
                case 0:
                    if (tabLay != null && tabLay.getVisibility() == View.GONE) {
                        tabLay.setVisibility(View.VISIBLE);
                        addCustomer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (tabLay != null && tabLay.getVisibility() == View.VISIBLE) {
                        tabLay.setVisibility(View.GONE);
                        addCustomer.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 创建Tab
     */
    private void buildTab(int tabId) {
        // The tab tag is the label text, and onActivityResult later finds the current fragment by
        // this tag.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabItemText.get(tabId)).setIndicator(getTabView(tabId));
        tabHost.addTab(tabSpec, tabFragment[tabId], null);
        tabHost.getTabWidget().setDividerDrawable(null);
    }

    /**
     * 创建Tab视图
     */
    private View getTabView(int tabId) {
        // The indicator is inflated without a parent; TabHost attaches it when the tab is added.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, null);
        ImageView tabIcon = UIUtils.findView(tabView, R.id.tabIcon);
        TextView tabName = UIUtils.findView(tabView, R.id.tabName);

        tabIcon.setImageResource(tabItemIcon[tabId]);
        iconMap.put(tabId, tabIcon);
        tabNameMap.put(tabId, tabName);

        tabName.setText(tabItemText.get(tabId));

        // INVISIBLE keeps the middle indicator's space in the row, unlike GONE, so the other four
        // tabs stay spread around an empty slot.
        if (tabId == 2) {
            /**
             * 将中间tab的背景置为白色
             */
            tabView.setBackgroundResource(R.color.white);
            tabView.setVisibility(View.INVISIBLE);
        }

        return tabView;
    }

    @OnClick(R.id.addCustomer)
    void addCustomer() {
        if (!isContinueProcess())
            return;

        // The user is re-read from the application here, and a null user or agent type makes the
        // tap do nothing.
        UserBean bean = getApp().getUserBean();
        if (null == bean || null == bean.getAgentType())
            return;

        NorsatiaDailog dailog;
        FragmentManager manager;
        // Agent type 1 branches on status: 2 shows an audit notice, 3 opens add-customer, and any
        // other status offers to attach a store. Every other agent type goes straight to
        // add-customer.
        if (bean.getAgentType() == 1) {
            // 若当前用户为门店经理
            if (bean.getStatus() == 2) {
                // 门店尚未被审核
                dailog = NorsatiaDailog.newInstance(false, getString(R.string.dialog_warm_tip), getString(R.string.improve_person_door_body_audit), getString(R.string.dialog_know_btn),
                        false, "");
                manager = getSupportFragmentManager();
                if (!(dailog instanceof DialogFragment)) {
                    dailog.show(manager, "store_audit");
                } else {
                    VdsAgent.showDialogFragment(dailog, manager, "store_audit");
                }
            } else if (bean.getStatus() == 3) {
                // 门店已被审核
                navigator.navigateToAddCustomerActivity(mContext, true);
            } else {
                // 未添加/编辑门店，提示去关联门店
                dailog = NorsatiaDailog.newInstance(false, getString(R.string.dialog_reg_role_title), getString(R.string.improve_person_door_body), getString(R.string.improve_person_door_btn),
                        true, getString(R.string.dialog_btn_cancel));
                // The dialog's button callback navigates to the attach-store screen.
                dailog.setOnBtnClickListener(new NorsatiaDailog.OnBtnClickListener() {
                    @Override
                    public void OnBtnClickCallback(View v) {
                        navigator.navigateToAttachStoreActivity(mContext);
                    }
                });
                manager = getSupportFragmentManager();
                if (!(dailog instanceof DialogFragment)) {
                    dailog.show(manager, "attach_store");
                } else {
                    VdsAgent.showDialogFragment(dailog, manager, "attach_store");
                }
            }
        } else {
            navigator.navigateToAddCustomerActivity(mContext, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; other keys return whatever the superclass decides.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按下后退键执行的操作
            if (handler != null) {
                // While a handler is set, back only sends it message 1, and the exit logic is
                // skipped.
                handler.sendEmptyMessage(1);
            } else {
                // A second press within 2000 ms exits the app. mExitTime starts at 0, so the
                // first press always shows the toast and records the time.
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    UIUtils.showToast(mContext, getString(R.string.exit_app));
                    mExitTime = System.currentTimeMillis();
                } else {
                    // For example, a toast at 10000 ms and a press at 11500 ms gives a difference
                    // of 1500, which is not over 2000, so AppExit runs. A press at 12500 ms would
                    // instead toast again and reset mExitTime.
                    ActivityManager.getInstance().AppExit();
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 处理Tab按键
     */
    private class TabClickListener implements View.OnClickListener {

        /**
         * The index matches the tab position 0–4 that this listener was attached to.
         */
        int index;

        public TabClickListener(int page) {
            super();
            this.index = page;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            // Tabs 0 and 1 always open. Tabs 2–4 need isContinueProcess(); otherwise login opens
            // with lastTabId and the current tab stays unchanged.
            if (index >= 2 && !isContinueProcess()){
                navigator.navigateToLogin(mContext, true, lastTabId);
                return;
            }
            setTabbarIndex(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the current tab's fragment found by its label tag; when no
        // fragment matches, nothing is forwarded.
        Fragment f = getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        if (f != null) f.onActivityResult(requestCode, resultCode, data);
    }

    public void setTabbarIndex(int tabId){
        // count is the last tab index, so the inclusive loop visits all five tabs, 0–4.
        int count = 4;
        for (int i=0; i<=count; i++) {
            if (tabId == i) {
                iconMap.get(i).setImageResource(tabItemSelectedIcon[i]);
                tabNameMap.get(i).setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                iconMap.get(i).setImageResource(tabItemIcon[i]);
                tabNameMap.get(i).setTextColor(getResources().getColor(R.color.default_nine_gray_color));
            }
        }
        // lastTabId is recorded before switching so that a later refused tap can send login this
        // tab.
        lastTabId = tabId;
        tabHost.setCurrentTab(tabId);
    }

    public void setViewUtils(WebViewUtils viewUtils){
        this.viewUtils = viewUtils;
    }

}
