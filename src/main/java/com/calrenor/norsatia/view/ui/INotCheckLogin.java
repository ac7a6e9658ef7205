package com.calrenor.norsatia.view.ui;

/**
 * 标记：不需要登录即可继续操作的页面
 */
public interface INotCheckLogin {
}
