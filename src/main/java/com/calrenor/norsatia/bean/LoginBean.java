package com.calrenor.norsatia.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private String session;
    private String phone;
    private String tenantCode;
    private String countryCode;
    private Integer agentType;
    private int status;
    private String nickName;
    private boolean hasPassword;
    private String versionCopyRight;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getVersionCopyRight() {
        return versionCopyRight;
    }

    public void setVersionCopyRight(String versionCopyRight) {
        this.versionCopyRight = versionCopyRight;
    }
}
