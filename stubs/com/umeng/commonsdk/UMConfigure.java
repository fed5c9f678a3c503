// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common), which no registry here
// serves. It keeps the app key and channel it is set up with; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
  public static final int DEVICE_TYPE_PHONE = 1;
  private static String sAppKey;
  private static String sChannel;
  private static boolean sInit;

  public static void preInit(Context context, String appKey, String channel) {
    sAppKey = appKey;
    sChannel = channel;
  }

  public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    sAppKey = appKey;
    sChannel = channel;
    sInit = true;
  }
}
