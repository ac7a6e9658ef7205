/*
 * Personal center screen: refreshes user info and receives the sign state and the result of
 * signing.
 */
package com.calrenor.norsatia.view.interaction.user;

import com.calrenor.norsatia.bean.SignBean;

/**
 * 个人中心
 */
public interface UserView {
    void updateUserInfo();

    void setSign(SignBean signBean);

    void signWrite(SignBean signBean);
}
