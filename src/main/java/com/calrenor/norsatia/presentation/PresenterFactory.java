/*
 * Creates a presenter through its no-argument constructor and wraps any reflection failure in an
 * IllegalArgumentException that names the class.
 */
package com.calrenor.norsatia.presentation;

/**
 * 创建Presenter实例
 */
public class PresenterFactory {

    public static <T> T createPresenter(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create presenter " + clazz.getName(), e);
        }
    }
}
