// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.umsdk:asms), which no registry here
// serves. Events go to the log only; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class MobclickAgent {
  private static final String TAG = "MobclickAgent";

  public static void onEvent(Context context, String eventId) {
    Log.d(TAG, "onEvent " + eventId);
  }

  public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    Log.d(TAG, "onEventObject " + eventId + " " + map);
  }

  public static void onKillProcess(Context context) {
    Log.d(TAG, "onKillProcess");
  }
}
