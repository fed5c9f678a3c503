// Stand-in for the Umeng analytics SDK's OAID helper (com.umeng.analytics.pro.ab), which no registry
// here serves. a(Context) gives the device's advertising id (OAID); without a vendor OAID service the
// SDK answers an empty id, and so does this stand-in.
package com.umeng.analytics.pro;

import android.content.Context;

public class ab {
  public static String a(Context context) {
    return "";
  }
}
