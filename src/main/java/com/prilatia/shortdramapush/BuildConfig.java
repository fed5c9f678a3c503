package com.prilatia.shortdramapush;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.prilatia.shortdramapush";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "huawei_arm64-v8a";

  public static final int VERSION_CODE = 169;

  public static final String VERSION_NAME = "1.6.9";

  public static final String SERVER_HOST = "https://api.example/";

  public static final int UM_APP_ID = 123456;
}
