package com.calrenor.norsatia.view.interaction;

/**
 * 主页视图
 */
public interface BottomNavigateView {
}
