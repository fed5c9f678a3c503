// Stand-in for the ByteDance ad-conversion SDK (com.bytedance.ads.convert.BDConvert), which no registry
// here serves. A plain stand-in: it binds to the AppLog instance it is given and reports nothing.
package com.bytedance.ads.convert;

import android.content.Context;
import com.bytedance.applog.AppLog;

public class BDConvert {
  private static final BDConvert INSTANCE = new BDConvert();
  private AppLog appLog;

  public static BDConvert getInstance() {
    return INSTANCE;
  }

  public void init(Context context, AppLog appLog) {
    this.appLog = appLog;
  }
}
