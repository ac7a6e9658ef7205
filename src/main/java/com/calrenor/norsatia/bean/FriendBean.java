/*
 * A serializable friend record holding a nickname and a phone number as strings, read and written
 * through plain accessors.
 */
package com.calrenor.norsatia.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {
    private String nickName;
    private String phone;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
