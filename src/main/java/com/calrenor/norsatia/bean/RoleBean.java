/*
 * A serializable role made of an int roleType and a name; what each roleType value means is not
 * defined here.
 */
package com.calrenor.norsatia.bean;

import java.io.Serializable;

public class RoleBean implements Serializable {
    private int roleType;
    private String name;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
