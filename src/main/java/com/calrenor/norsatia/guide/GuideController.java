/*
 * Records whether each guide has been shown, as boolean flags in a private SharedPreferences file.
 * The static `sp` is shared by all instances and is opened on the first newInstance call, using
 * that call's context. isGuideOpened and setGuideOpened take any key. Each constant key also has
 * its own getter and setter, and a key that was never written reads as false. Every write uses
 * commit.
 */
package com.calrenor.norsatia.guide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导控制  记录一些引导的状态
 */
public class GuideController {

    private static final String GUIDE_FILE = "guide_file_share.xml";

    /**
     * Shared by every instance and null until newInstance has run once. Get instances only through
     * newInstance, so that `sp` is open before any read or write.
     */
    private static SharedPreferences sp;

    public static final String GUIDE_SLIDE_LEFT_KEY = "guide_slide_left_key";
    public static final String GUIDE_SEND_MSG_KEY = "guide_send_msg_key";
    public static final String GUIDE_SEND_ONE_KEY = "guide_send_one_key";
    public static final String GUIDE_ADD_CUSTOMER_FROM_CONTACTS_KEY = "guide_add_customer_from_contacts";
    public static final String GUIDE_USER_INFO_KEY = "guide_user_info_key";
    public static final String GUIDE_MESSAGE_KEY = "guide_message_key";
    public static final String GUIDE_OUTDATA_KEY = "guide_outdata_key";


    public static GuideController newInstance(Context context) {
        if (sp == null) {
            // Only the first context passed in opens the file; contexts passed in later calls are
            // ignored.
            sp = context.getSharedPreferences(GUIDE_FILE, context.MODE_PRIVATE);
        }
        return new GuideController();
    }


    /**
     * 判断是否过该页面
     *
     * @param key
     * @return
     */
    public boolean isGuideOpened(String key) {
        // A key that was never written returns false, so that guide counts as not yet shown.
        return sp.getBoolean(key, false);
    }

    /**
     * 设置 页面已被打开 过一次
     *
     * @param key
     */
    public void setGuideOpened(String key, boolean isOpened) {
        // commit writes on the calling thread and returns a success flag, which is ignored here.
        sp.edit().putBoolean(key, isOpened).commit();
    }

    /**
     * Each fixed-key setter and getter from here on equals setGuideOpened or isGuideOpened called
     * with its constant.
     */
    public void setOutdataOpened(boolean isOpened) {
        sp.edit().putBoolean(GUIDE_OUTDATA_KEY, isOpened).commit();
    }

    public boolean isOutdataOpened() {
        return sp.getBoolean(GUIDE_OUTDATA_KEY, false);
    }

    /**
     * 滑动左侧 是否打开过
     *
     * @param isOpened
     */
    public void setSlideLeftOpened(boolean isOpened) {
        // This is the same key that CustomerItemGuide stores through BaseGuideDialog, so this flag
        // and that guide share one state.
        sp.edit().putBoolean(GUIDE_SLIDE_LEFT_KEY, isOpened).commit();
    }

    public boolean isSlideLeftOpened() {
        return sp.getBoolean(GUIDE_SLIDE_LEFT_KEY, false);
    }

    /**
     * 发送消息引导 是否打开过
     *
     * @param isOpened
     */
    public void setSendMsgOpened(boolean isOpened) {
        sp.edit().putBoolean(GUIDE_SEND_MSG_KEY, isOpened).commit();
    }

    public boolean isSendMsgOpened() {
        return sp.getBoolean(GUIDE_SEND_MSG_KEY, false);
    }

    /**
     * 从通讯录添加客户引导 是否打开过
     *
     * @param isOpened
     */
    public void setACFCOpened(boolean isOpened) {
        sp.edit().putBoolean(GUIDE_ADD_CUSTOMER_FROM_CONTACTS_KEY, isOpened).commit();
    }

    public boolean isACFCOpened() {
        return sp.getBoolean(GUIDE_ADD_CUSTOMER_FROM_CONTACTS_KEY, false);
    }

    /**
     * 用户信息引导 是否打开过
     *
     * @param isOpened
     */
    public void setUserInfoOpened(boolean isOpened) {
        sp.edit().putBoolean(GUIDE_USER_INFO_KEY, isOpened).commit();
    }

    public boolean isUserInfoOpened() {
        return sp.getBoolean(GUIDE_USER_INFO_KEY, false);
    }

    /**
     * GUIDE_MESSAGE_KEY is also the key that MessageGuide stores, so these methods read and write
     * that guide's flag.
     */
    public void setMsgOpened(boolean isOpened) {
        sp.edit().putBoolean(GUIDE_MESSAGE_KEY, isOpened).commit();
    }

    public boolean isMsgOpened() {
        return sp.getBoolean(GUIDE_MESSAGE_KEY, false);
    }

    public void setSendOneOpened(boolean isOpened) {
        sp.edit().putBoolean(GUIDE_SEND_ONE_KEY, isOpened).commit();
    }

    public boolean isSendOneOpened() {
        return sp.getBoolean(GUIDE_SEND_ONE_KEY, false);
    }
}
