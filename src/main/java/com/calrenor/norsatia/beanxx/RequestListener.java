/*
 * The single callback ResponseJson invokes with each parsed or failed result.
 */
package com.calrenor.norsatia.beanxx;

/**
 * 网络请求回调，在主线程执行
 */
public interface RequestListener {

    void requestCallback(RequestResultBean resultInfo);
}
