/*
 * Collects the relative request paths of the backend API, the app credential values, the base
 * server address chosen by build type, and the addresses of local HTML5 pages. Those pages are
 * served by an embedded HTTP server on the loopback host. Static fields initialize in textual
 * order, so SERVER_URL and SERVERURL first hold the empty string. The static block at the end of
 * the class then sets both to the release or debug address. That block runs once, when the class
 * is initialized, so the choice holds for the whole process.
 */
package com.calrenor.norsatia.config;

import com.calrenor.norsatia.BuildConfig;

import fi.iki.elonen.HttpServer;

public class HttpConfig {
    /**
     * Declared empty and filled only by the static block. A field initializer in this class that
     * reads it sees the empty string, as the SERVERURL line below does.
     */
    public static String SERVER_URL = "";
    public static String APPTOKEN = "YOUR_APP_TOKEN";
    public static String APPKey = "YOUR_APP_KEY";
    public static String APPSecret = "YOUR_APP_SECRET";

    public static final String DATA = "data";

    public static final String LOGIN_CODE = "/login/v1/login"; // 验证码登录
    public static final String REGISTER_ROLES = "/login/v1/config"; // 注册角色

    public static final String TENANT_LIST = "/login/v1/tenant/list";

    public static final String REGISTER = "/reg/v1/register_role"; // 注册
    public static final String LOGIN_PASSWORD = "/login/v1/login_password"; // 密码登录
    public static final String GET_LOGIN_CODE = "/login/v1/get_login_captcha"; // 获取登录验证码
    public static final String GET_REG_CAPTCHA_CODE = "/reg/v1/get_reg_captcha_role"; // 发送注册验证码
    public static final String SET_PASSWORD = "/agent/v1/password_reset"; // 设置密码

    public static final String COMPANY_LIST = "/firm/v1/firm"; // 公司列表
    public static final String STORE_LIST = "/firm/v1/store"; // 门店列表
    public static final String STORE_BINDING = "/firm/v1/firm_store_binding"; // 绑定门店
    public static final String CANCEL_ATTACH = "/firm/v1/cancel_attach"; // 解除绑定门店

    public static final String GET_CITYID_FROM_NAME = "/city/v1/city_name"; //通过城市名称获取城市id信息
    public static final String GET_HOT_START_CITYID_FROM_NAME = "/loginFrontData/v1/city_name"; //通过城市名称获取城市id
    public static final String CITY_AREA_LIST = "/city/v1/area_list"; // 城市区域列表

    public static final String INVITE_FRIENDS = "/agent/v1/invite"; // 邀请朋友
    public static final String CONTACTS_REG_INDEX = "/agent/v1/to_invite";
    public static final String FRIENDS_LIST = "/agent/v1/friends_list"; // 人脉列表
    public static final String FEEDBACK_APPEND = "/feedback/v1/append"; // 投诉建议

    public static final String CUSTOMER_ALREADY_FILLING = "/customer/v1/already_filing_customer"; // 报备过的客户列表
    public static final String BATCH_SAVE_CUSTOMER = "/customer/v1/batch_filing_customer"; // 批量报备客户
    public static final String CUSTOMER_MOREINFO_CUSTINTENTDETAIL = "/customer/v1/custintentDetail"; // 获取客户的更详细资料
    public static final String CUSTOMER_MOREINFO_SAVEORUPDATE = "/customer/v1/saveOrUpdateCustDetailInfo"; // 修改客户的更详细资料

    public static final String MESSAGE_LIST = "/message/v1/message_page_list"; // 消息列表
    public static final String MSG_NOT_READ_COUNT = "/message/v1/message";
    public static final String TYPE_MSG_NOT_READ_COUNT = "/message/v1/not_read_count"; // 消息未读数
    public static final String MESSAGE_READ = "/message/v1/read"; // 消息已阅读
    public static final String MESSAGE_READ_ALL = "/message/v1/read_all"; // 消息全部已阅读

    public static final String REMIND_LIST = "/customer/v1/remind_custintent_agent_list"; // 提醒列表
    public static final String REMIND_ALL_LIST = "/customer/v1/remind_list"; // 提醒列表
    public static final String REMIND_DELETE = "/customer/v1/remind_delete"; // 删除提醒
    public static final String REMIND_ADD = "/customer/v1/remind_add"; // 增加提醒
    public static final String REMIND_UPDATE = "/customer/v1/remind_update"; // 修改提醒


    public static final String NICK_PASSWORD = "/agent/v1/nick_password";
    public static final String NICK_ROLE_PASSWORD = "/agent/v1/role_nick_password";
    public static final String SIGN_WRITE = "/agent/v1/sign_write";
    public static final String SIGN_READ = "/agent/v1/sign_read";

    public static final String SEARCH_PROJECT = "/project/v1/search_project"; //搜索楼盘

    public static final String UPLOAD_IMG = "/upload/v1/img"; // 上传图片
    public static final String PERSONAL_DETAIL = "/agent/v1/personal_details"; // 人员信息
    public static final String CHANGE_HEAD_IMAGE = "/agent/v1/change_head_image"; // 修改头像
    public static final String HOT_START_CITY_LIST = "/loginFrontData/v1/city"; //获取热门城市列表

    public static final String REPORT_CUSTOMER = "/customer/v1/report_customer"; // 报备客户
    public static final String REPORT_CUSTOMER_C = "/customer/v1/modifyCustInfo";  //并非报备客户，而是修改客户信息

    public static final String WEI_XIN_INVITE = "/reg/v1/wei_xin_invite"; // 微信邀请
    public static final String WEI_XIN_INVITE_HTML = "/agent/v1/invite_register";
    public static final String USER_NICK_NAME_CHANGE = "/agent/v1/nick_name_change";
    public static final String AUTO_LOGIN = "/login/v1/auto_login";
    public static final String USER_SEX_CHANGE = "/agent/v1/sex_change";
    public static final String BANK_CARD_STATUS = "/agent/v1/card_status";


    /**
     * These two are mutable, but the static block reads them only once. Changing either later does
     * not change SERVER_URL or SERVERURL.
     */
    public static String RELEASE_URL = "http://release-api.example";
    public static String DEBUG_URL = "http://debug-api.example";

    /**
     * At this point SERVER_URL still holds the empty string, so this assignment alone would leave
     * SERVERURL empty. Only the reassignment in the static block makes the two fields equal.
     */
    public static String SERVERURL = SERVER_URL;
    /**
     * Built once, when this class initializes, from HttpServer.PORT on the loopback address with a
     * hash-route prefix. The pages therefore load only from an HTTP server listening on that port
     * on the device itself.
     */
    public static String H5_URL = "http://127.0.0.1:" + HttpServer.PORT + "/#/";

    /**
     * Fields of an interface are implicitly public, static and final. Each one is the route
     * appended to H5_URL when Html5 is initialized, so reassigning H5_URL afterwards does not
     * change them. For example, MESSAGE is H5_URL followed by message.
     */
    public interface Html5 {
        String CUSTOMER =H5_URL+ "customer";
        String PROPERTY =H5_URL +"houses";
        String PROPERTY_LIST =H5_URL +"houses-list";
        String MESSAGE =H5_URL +"message";
        String MY_WALLET =H5_URL +"my/wallet";
        String MY_REAL_NAME =H5_URL +"my/realname";
        String MY_REAL_NAME_TYPE =H5_URL +"my/realname-type ";

        String MY_DOOR_RANKING =H5_URL +"my/ranking-city";
        String MY_MEMBER_RANKING =H5_URL +"my/ranking-friends";
        String MY_STATISTICS =H5_URL +"my/statistics";
        String MY_FAVORITE_PROPERTY =H5_URL +"my/favoriteshouses";
        String MY_FAQ =H5_URL +"my/faq";
        String MY_FAQ_ZH =H5_URL +"my/faq-zh";
        String MY_EXCHANGE =H5_URL +"my/wallet/copper";
        String MY_WALLET_ACER =H5_URL +"my/wallet/acer";
        String MY_UNBIND_BANK =H5_URL +"my/card/bindbank ";
        String MY_BAND_BANK =H5_URL +"my/card/mybank";
        String MY_INCOME_DETAIL =H5_URL +"my/wallet/incomeDetail";
        String SEE_MESSAGE =H5_URL +"message/";
    }


    /**
     * Returns true only when the build type is exactly release. Debug and any other build variant
     * return false, and the static block then picks DEBUG_URL.
     */
    public static boolean isApkReleaseable() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    static {
        // SERVERURL follows SERVER_URL
        SERVERURL = SERVER_URL = isApkReleaseable() ? RELEASE_URL : DEBUG_URL;
    }
}
