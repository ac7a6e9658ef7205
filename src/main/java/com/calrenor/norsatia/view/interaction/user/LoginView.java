/*
 * Login screen: the code countdown, plus button state, operator bean, field focus and routes
 * onward. Register has three overloads, taking a role type and optionally a completion flag.
 */
package com.calrenor.norsatia.view.interaction.user;

import com.calrenor.norsatia.bean.OperatorBean;

/**
 * 登录
 */
public interface LoginView extends CodeView {
    void setLoginButtonEnable();

    void setLoginButtonDisable();

    void setOperatorBean(OperatorBean bean);

    void focusPwd();

    void focusCode();

    void gotoCity();

    void gotoBottom();

    void gotoRegister();

    void gotoRegister(int roleType);

    void gotoRegister(boolean isComplete, int roleType);

    void gotoGesture();

    void gotoAgent();
}
