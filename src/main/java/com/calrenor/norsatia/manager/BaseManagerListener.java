/*
 * Result callback for manager requests: response data on success, a displayable message on
 * failure.
 */
package com.calrenor.norsatia.manager;

/**
 * manager 请求结果回调：成功给出 data，失败给出可提示的信息
 */
public interface BaseManagerListener {

    void onSuccess(String data);

    void onFailure(String msg);
}
