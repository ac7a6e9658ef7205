/*
 * Get-code button countdown. disableGetCode takes a time value, and enableGetCode turns the button
 * back on.
 */
package com.calrenor.norsatia.view.interaction.user;

/**
 * 获取验证码倒计时
 */
public interface CodeView {
    void disableGetCode(int time);

    void enableGetCode();
}
