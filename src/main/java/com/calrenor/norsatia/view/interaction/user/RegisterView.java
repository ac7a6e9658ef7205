/*
 * Registration screen: the code countdown, plus button states for both register steps, the invite
 * code and the move to city selection.
 */
package com.calrenor.norsatia.view.interaction.user;

/**
 * 注册
 */
public interface RegisterView extends CodeView {
    void setRegButtonEnable();

    void setRegButtonDisable();

    void regSecond();

    void setInviteCode(String code);

    void setCompleteButtonEnable();

    void setCompleteButtonDisable();

    void gotoSelectCity();
}
