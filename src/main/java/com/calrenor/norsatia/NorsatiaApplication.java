/*
 * Boots the app process and serves as a shared holder of session, user, login, location and update
 * state for the rest of the app. onCreate runs the full start-up only in the main process: it sets
 * up the IM database and plugin, vendor push, app keys, a local web server, location, HTTP token,
 * crash reporting, JPush, Fresco, the lock-screen receiver, the downloader, statistics and
 * sharing. The IM plugin is configured with four listener fields that map user ids to names and
 * avatars, route notification taps, open a member picker and filter incoming messages. The order
 * of start-up calls matters, since later steps read values that earlier steps store.
 */
package com.calrenor.norsatia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.baidu.mobstat.StatService;
import com.bugtags.library.Bugtags;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.widget.ProfilePictureView;
import com.calrenor.norsatia.bean.LocationBean;
import com.calrenor.norsatia.bean.LoginBean;
import com.calrenor.norsatia.bean.UpdateConfigBean;
import com.calrenor.norsatia.bean.UserBean;
import com.calrenor.norsatia.gesture.LockScreenReceiver;
import com.calrenor.norsatia.http.HttpUtil;
import com.calrenor.norsatia.im.AddOthersIntoGroup;
import com.calrenor.norsatia.im.MainActivity;
import com.calrenor.norsatia.location.BaiduLocation;
import com.calrenor.norsatia.location.ILocation;
import com.calrenor.norsatia.util.BuildUtils;
import com.calrenor.norsatia.util.SharedPreferenceUtil;
import com.calrenor.norsatia.util.StringUtils;
import com.calrenor.norsatia.util.WulingManager;
import com.huawei.android.pushagent.api.PushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.utils.DeviceUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.greendao3.helper.DaoHelper;
import com.yuntongxun.plugin.im.dao.helper.IMDao;
import com.yuntongxun.plugin.im.manager.IMPluginManager;
import com.yuntongxun.plugin.im.manager.bean.IMConfiguration;
import com.yuntongxun.plugin.im.manager.bean.RETURN_TYPE;
import com.yuntongxun.plugin.im.manager.port.OnIMBindViewListener;
import com.yuntongxun.plugin.im.manager.port.OnMessagePreproccessListener;
import com.yuntongxun.plugin.im.manager.port.OnNotificationClickListener;
import com.yuntongxun.plugin.im.manager.port.OnReturnIdsCallback;
import com.yuntongxun.plugin.im.manager.port.OnReturnIdsClickListener;

import fi.iki.elonen.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.shaohui.shareutil.ShareConfig;
import me.shaohui.shareutil.ShareManager;

public class NorsatiaApplication extends Application {


    /**
     * Set in every process at the start of onCreate, while golbalContext is only set inside the
     * main-process branch, so in other processes golbalContext stays null.
     */
    public static NorsatiaApplication globalContext;
    public static NorsatiaApplication golbalContext;

    private ILocation iLocation;
    private LoginBean loginBean;
    private UserBean userBean;
    private String session;
    public static String versionName;
    public static String versionCode;
    public static String imPhone;
    public static String app;
    private boolean isLocked;
    private boolean isShowNotifycation = false;
    private boolean isSyncRemind;
    public static UserBean bean = null;

    private LocationBean locationBean;
    private UpdateConfigBean configBean;
    LockScreenReceiver receiver;
    private boolean isIngoreUpdate;
    SharedPreferenceUtil spUtil;

    /**
     * 题主配置
     ***/

    private List<String> HeadList = new ArrayList<String>();
    /**
     * Answers the IM plugin's view lookups; names come from MainActivity.getNameById and the
     * avatar is always the first HeadList entry whatever the userId, so HeadList must hold at
     * least one URL before the plugin binds avatars.
     */
    private OnIMBindViewListener onIMBindViewListener = new OnIMBindViewListener() {
        @Override
        public String onBindNickName(Context context, String userId) {
            return MainActivity.getNameById(userId);
        }

        @Override
        public void OnAvatarClickListener(Context context, String id) {
            ToastUtil.showMessage("点击了" + MainActivity.getNameById(id) + "的头像");
        }

        @Override
        public String onBindAvatarByUrl(Context context, String userId) {
            return HeadList.get(0);
        }
    };

    /**
     * 题主点击转发的消息
     ****/
    public static OnReturnIdsCallback mOnReturnIdsCallback;
    /**
     * Both handled return types open the same AddOthersIntoGroup screen; any other type opens
     * nothing, but the callback is still stored and the ids are still logged.
     */
    private OnReturnIdsClickListener onReturnIdsClickListener = new OnReturnIdsClickListener() {
        @Override
        public void onReturnIdsClick(Context context, RETURN_TYPE type, OnReturnIdsCallback callback, String... userIds) {
            // Kept in a static field that outlives this call, so code run from the started screen
            // can reach the plugin's callback.
            mOnReturnIdsCallback = callback;
            if (type == RETURN_TYPE.ADDMEMBER_USERID) {//添加群成员
                context.startActivity(new Intent(context, AddOthersIntoGroup.class));
            } else if (type == RETURN_TYPE.TRANSMIT_CONTACTID) {//消息转发
                context.startActivity(new Intent(context, AddOthersIntoGroup.class));
            }

            for (String s : userIds) {
                LogUtil.i("" + s);
            }
        }
    };

    /** 通知点击路由 **/
    private OnNotificationClickListener onNotificationClickListener = new OnNotificationClickListener() {
        // Only rewrites the intent it is handed, pointing it at the IM MainActivity with the
        // tapped contact id; it starts nothing itself.
        @Override
        public void onNotificationClick(Context context,String constId, Intent nomalIntent) {
            nomalIntent.setClassName(context, "com.calrenor.norsatia.im.MainActivity");
            // FLAG_ACTIVITY_NEW_TASK is needed because the given context need not be an Activity.
            nomalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nomalIntent.putExtra("contactId", constId);
        }

    };

    /**
     * Returning true marks a message as intercepted; only messages whose sender equals the literal
     * in the check are stopped, all others return false and pass on.
     */
    private OnMessagePreproccessListener mOnMessagePreproccessListener = new OnMessagePreproccessListener() {
        @Override
        public boolean dispatchMessage(ECMessage message) {
            /** 如果是10086推送的消息则进行拦截 **/
            if (message.getForm().equals("10086")) {
                LogUtil.d(ProfilePictureView.TAG, "dispatchMessage 10086...");
                return true;
            }
            return false;
        }
    };

    /**
     * The process-name check returns null when the current pid is not found, and equals then
     * fails, so none of the start-up below runs in that case.
     */
    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        globalContext = this;
        // 仅在主进程中初始化
        if (getString(R.string.applicationid).equals(getCurProcessName(this))) {
            if (BuildUtils.isAbroad(this)) {
                Locale.setDefault(Locale.US);
            }
            setGolbalContext(this);
            // spUtil must be assigned before initHttpParam and initBugtag, which both read from
            // it.
            spUtil = SharedPreferenceUtil.getInstance(this);
            SDKCoreHelper.setContext(this);
            /**
             * 如果使用会话消息插件 必须先初始化数据库
             * */

            DaoHelper.init(this, new IMDao());
            if (DeviceUtil.isHuaweiDevices()) {
                PushManager.requestToken(this);
            }
            //小米
            if (DeviceUtil.isXiaomiDevices()) {
                initXiaoMiPush("XIAOMI_APP_ID", "XIAOMI_APP_KEY");
            }
            // 对方头像集合
            HeadList.add("http://203.0.113.10:8888/vtm/avatar/default.png_thum");
            initIMPlugin();
            initAppData();
            initH5();
            initLocation();
            // Runs before initBugtag because initBugtag checks the token that this call hands to
            // HttpUtil.
            initHttpParam();
            initBugtag();
            initJpush();
            initFresco();
            initGesture();
            initDownloader();
            StatService.setAppChannel(getString(R.string.company_code));
            StatService.setAppKey(getString(R.string.baiduTJAppkey));
            StatService.setDebugOn(true);
            // 在调试阶段，若需要对页面访问轨迹进行测试，可以最大化打开LOG日志，以便实时观察与计数有关的日志信息
            StatService.autoTrace(this, true, true);
            setSyncRemind(false);
            ShareConfig config = ShareConfig.instance()
                    .wxId(getString(R.string.wechat_id));
            ShareManager.init(config);
        }
    }

    /**
     * Configures the download manager with 3 threads per download and a limit of 10 threads, using
     * the application context.
     */
    private void initDownloader() {
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setMaxThreadNum(10);
        configuration.setThreadNum(3);
        DownloadManager.getInstance().init(getApplicationContext(), configuration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Picks the app key pair and company code by build type: release builds use the live key and
     * company_code, other builds the beta key and company_code_test, and builds where
     * isCommunistEdition is true always send "00000". If the package lookup fails, the stack trace
     * is printed and WulingManager is not initialized.
     */
    private void initAppData() {
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The integer version code is passed on as a string, for example 360 becomes "360".
            String version_code = pinfo.versionCode + "";
            String version_name = pinfo.versionName;
            String company_code = "00000";
            if (!BuildUtils.isCommunistEdition(this)) {
                company_code = BuildUtils.isApkRelease() ? getString(R.string.company_code) : getString(R.string.company_code_test);

            }
            if (BuildUtils.isApkRelease()) {
                WulingManager.init(getString(R.string.sys_config_live_app_key), getString(R.string.sys_config_live_app_sercert), version_code, version_name, company_code);
            } else {
                WulingManager.init(getString(R.string.sys_config_beta_app_key), getString(R.string.sys_config_beta_app_sercert), version_code, version_name, company_code);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Restarts the shared HttpServer: a running instance is stopped first, so repeated calls leave
     * exactly one start. Any failure is logged and swallowed, so callers never see an exception.
     */
    public static void webserver() {
        HttpServer server = HttpServer.getInstance();
        try {
            if (server.isAlive()) {
                server.stop();
            }
            server.start();
            com.calrenor.norsatia.util.LogUtil.i(String.format(">>>>>>>>>>server.start>>>>>>>>> port = %s", HttpServer.PORT));
        } catch (Exception e) {
            com.calrenor.norsatia.util.LogUtil.e("启动web服务失败", e);
        }
    }

    /**
     * Creates the wuling/File directory under external files on first run; in both branches the
     * web server is then started on a new background thread so onCreate does not wait for it.
     */
    void initH5() {
        File file = new File(getApplicationContext().getExternalFilesDir(null), "wuling/File");
        if (!file.exists()) {
            com.calrenor.norsatia.util.LogUtil.i(">>>>应用初始化HTML5...");
            file.mkdirs();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    webserver();
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    webserver();
                }
            }).start();
        }

    }

    /**
     * Reads the stored session, defaulting to an empty string so isLogin is false when none is
     * stored, and hands it to HttpUtil as the request token; versionName is also cached in a
     * static field.
     */
    private void initHttpParam() {
        session = spUtil.getString(SharedPreferenceUtil.SESSION, "");
        HttpUtil.setAutoToken(session);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionName = version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * init must come before onReceiveLocation, which starts location updates on the initialized
     * client.
     */
    private void initLocation() {
        /**启动百度定位**/
        iLocation = new BaiduLocation();
        iLocation.init(this);
        iLocation.onReceiveLocation();

    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    /**
     * Develop builds skip crash reporting entirely; release builds start with environment 0 and
     * the live key, other builds with environment 2 and the beta key.
     */
    private void initBugtag() {
        if (!BuildUtils.isApkDevelop()) {
            int env = 0;
            if (BuildUtils.isApkRelease()) {
                env = 0;
            } else {
                env = 2;
            }
            com.calrenor.norsatia.util.LogUtil.i(">>>>bugtags:" + env);
            Bugtags.start(BuildUtils.isApkRelease() ? getString(R.string.bugtag_live_app_key) : getString(R.string.bugtag_beta_app_key), this, env);
            // User data is attached only when initHttpParam found a non-blank session token.
            if (!StringUtils.isBlank(HttpUtil.getAutoToken())) {
                Bugtags.setUserData(spUtil.getString(SharedPreferenceUtil.LOGIN_PHONE, ""), spUtil.getString(SharedPreferenceUtil.OPERATOR_CODE, ""));
            }
        }
    }

    /**
     * Non-release builds explicitly turn JPush debug mode off; release builds keep the SDK
     * default.
     */
    private void initJpush() {
        if (!BuildUtils.isApkRelease()) {
            JPushInterface.setDebugMode(false);    //Set debug mode(false)
        }
        JPushInterface.init(this);
    }

    /**
     * Finds the running process whose pid matches this one and returns its name, or null if the
     * list holds no match.
     */
    public String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    /**
     * 预先定义多个 滑屏手势 锁屏广播
     **/
    private void initGesture() {
        // Registers the receiver for screen on/off, system-dialog close and two app actions, then
        // at once broadcasts one of those app actions so the receiver gets a start signal at
        // launch.
        receiver = new LockScreenReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("com.calrenor.norsatia.free.start");
        filter.addAction("com.calrenor.norsatia.ACTION_LOCK_TIME");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(this.receiver, filter);
        sendBroadcast(new Intent("com.calrenor.norsatia.free.start"));
    }

    public static NorsatiaApplication getGolbalContext() {
        return golbalContext;
    }

    public static void setGolbalContext(NorsatiaApplication golbalContext) {
        NorsatiaApplication.golbalContext = golbalContext;
    }

    //是否登陆（登陆标准：判断是否有session缓存）
    public boolean isLogin() {
        return !StringUtils.isBlank(getSession());
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Lazily creates an empty LoginBean, so this getter never returns null; getUserBean below
     * works the same way.
     */
    public LoginBean getLoginBean() {
        if (loginBean == null) {
            loginBean = new LoginBean();
        }
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public UserBean getUserBean() {
        if (this.userBean == null) {
            this.userBean = new UserBean();
        }
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }

    public boolean isSyncRemind() {
        return isSyncRemind;
    }

    public void setSyncRemind(boolean syncRemind) {
        isSyncRemind = syncRemind;
    }

    /**
     * Returns null until setLocationBean has been called.
     */
    public LocationBean getLocationBean() {
        return locationBean;
    }

    /**
     * Coordinates are pushed to HttpUtil before the bean is stored, so the argument must not be
     * null.
     */
    public void setLocationBean(LocationBean locationBean) {
        HttpUtil.setLatitude(locationBean.getLatitude());
        HttpUtil.setLongtitude(locationBean.getLongitude());
        this.locationBean = locationBean;
    }

    public UpdateConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(UpdateConfigBean configBean) {
        this.configBean = configBean;
    }

    public boolean isIngoreUpdate() {
        return isIngoreUpdate;
    }

    public void setIngoreUpdate(boolean ingoreUpdate) {
        isIngoreUpdate = ingoreUpdate;
    }

    public boolean isShowNotifycation() {
        return isShowNotifycation;
    }

    public void setShowNotifycation(boolean showNotifycation) {
        isShowNotifycation = showNotifycation;
    }

    /**
     * 使用小米推送必须设置
     **************/
    private void initXiaoMiPush(String appid, String appkey) {
        MiPushClient.registerPush(this, appid, appkey);
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String s) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(ProfilePictureView.TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(ProfilePictureView.TAG, content);
            }
        };
        Logger.setLogger(this, newLogger);
    }


    private void initIMPlugin() {
        // The IM database must be initialized first, which happens in onCreate. The listeners are
        // this application's own fields.
        IMConfiguration imConfiguration = new IMConfiguration.IMConfigBuilder(this)
                .setOnIMBindViewListener(onIMBindViewListener)
                .setOnNotificationClickListener(onNotificationClickListener)
                .setOnReturnIdsClickListener(onReturnIdsClickListener)
                .setOnMessagePreproccessListener(mOnMessagePreproccessListener)
                .notifyIcon(R.drawable.male_icon)
                .build();
        // The manager receives the built configuration, with the four listener fields and the
        // notification icon, and from then on calls back into those listeners.
        IMPluginManager.getManager().init(imConfiguration);

    }


}
