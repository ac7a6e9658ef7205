/*
 * A serializable login result: a session string, the phone number, an agent type, whether a
 * password is set, and a versionCopyRight text. Fields are stored and returned as given, with no
 * checks.
 */
package com.calrenor.norsatia.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private String session;
    private String phone;
    /**
     * Boxed Integer, so it can be null when no agent type was set; unboxing it into an int would
     * then throw.
     */
    private Integer agentType;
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

    public Integer getAgentType() {
        return agentType;
    }

    public void setAgentType(Integer agentType) {
        this.agentType = agentType;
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
