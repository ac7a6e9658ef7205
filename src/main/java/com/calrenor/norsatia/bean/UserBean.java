/*
 * A serializable user profile: phone and country code, nickname, sex, head image, agent type,
 * several int status fields, firm and store ids with their names, an invite code, and straw and
 * grain amounts. It only stores values, with no validation or derived state.
 */
package com.calrenor.norsatia.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String phone;
    private String countryCode;
    private String nickName;
    /**
     * Stored as an int code; what each value means is not defined here.
     */
    private int sex;
    private String headImg;
    /**
     * Boxed like LoginBean's agentType, so null means no value; unboxing it into an int would then
     * throw.
     */
    private Integer agentType;
    /**
     * status, authStatus, binding and bankCards are plain ints, so an absent value reads as 0 and
     * can't be told apart from a real 0.
     */
    private int status;
    private int authStatus;
    private int binding;
    private int bankCards;
    /**
     * firmId and storeId default to 0 when unset; the name fields beside them are separate and may
     * be null on their own.
     */
    private long firmId;
    private String firmName;
    private long storeId;
    private String storeName;
    private String inviteCode;
    /**
     * Same names and types as the straw and grain fields of SignBean.
     */
    private int straw;
    private int grain;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getAgentType() {
        return agentType;
    }

    public void setAgentType(Integer agentType) {
        this.agentType = agentType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getBinding() {
        return binding;
    }

    public void setBinding(int binding) {
        this.binding = binding;
    }

    public int getBankCards() {
        return bankCards;
    }

    public void setBankCards(int bankCards) {
        this.bankCards = bankCards;
    }

    public long getFirmId() {
        return firmId;
    }

    public void setFirmId(long firmId) {
        this.firmId = firmId;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getStraw() {
        return straw;
    }

    public void setStraw(int straw) {
        this.straw = straw;
    }

    public int getGrain() {
        return grain;
    }

    public void setGrain(int grain) {
        this.grain = grain;
    }
}
