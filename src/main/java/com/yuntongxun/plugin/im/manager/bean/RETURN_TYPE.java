package com.yuntongxun.plugin.im.manager.bean;

/**
 * What the plug-in asks the app's contact picker for.
 */
public enum RETURN_TYPE {
    /** members to add to a group */
    ADDMEMBER_USERID,
    /** contacts to forward a message to */
    TRANSMIT_CONTACTID
}
