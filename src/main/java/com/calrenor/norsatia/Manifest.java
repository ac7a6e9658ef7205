/*
 * Holds custom permission names as string constants in the nested permission class, for code that
 * declares or checks these permissions.
 */
package com.calrenor.norsatia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "me.wuling.jpjjr.klt.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG = "com.calrenor.norsatia.permission.RECEIVE_MSG";
  }
}
