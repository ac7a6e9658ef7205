package com.calrenor.norsatia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "me.wuling.jpjjr.klt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "klt";
  public static final int VERSION_CODE = 2018031701;
  public static final String VERSION_NAME = "3.6.0";
}
