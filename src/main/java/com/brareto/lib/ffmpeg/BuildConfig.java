package com.brareto.lib.ffmpeg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.brareto.lib.ffmpeg";
  public static final String BUILD_TYPE = "release";
  public static final String UM_APP_ID="123456";
  public static final String BUGLY_APP_ID="123456";

}
