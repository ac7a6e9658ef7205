/*
 * Store-attachment screen. back receives a status string for the screen to act on.
 */
package com.calrenor.norsatia.view.interaction.user;

/**
 * 关联门店
 */
public interface AttachStoreView {
    void back(String status);
}
