/*
 * Forgot-password screen: the code countdown, plus the operator bean, button state, and routes to
 * register or to set a new password.
 */
package com.calrenor.norsatia.view.interaction.user;

import com.calrenor.norsatia.bean.OperatorBean;

/**
 * 忘记密码
 */
public interface ForgetPasswordView extends CodeView {
    void setOperatorBean(OperatorBean bean);

    void setForgetButtonEnable();

    void setForgetButtonDisable();

    void gotoRegister();

    void gotoSetPassword();
}
