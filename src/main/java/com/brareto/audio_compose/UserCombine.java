/*
 * Resolves the current user's id. When ApiCombine reports that module, it first reads the user
 * info of a provider found by route path. Otherwise it uses the data center's user store. It
 * returns an empty string when neither source yields an id.
 */
package com.brareto.audio_compose;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.audio_compose.net.ApiCombine;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;

public class UserCombine {

  public static String getUserId() {
    String userId = "";
    if (ApiCombine.isSSModule()) {
      SSVideoMainProvider mainSSProvider = (SSVideoMainProvider) ARouter.getInstance()
          .build("/ssvideo_app/main_provider").navigation();
      if (mainSSProvider != null && mainSSProvider.getUserInfo() != null) {
        userId = mainSSProvider.getUserInfo().getId();
      }
    }
    // Also reached when the provider is missing or gives a null or empty id, so the fallback
    // covers every failure of the first path.
    if (TextUtils.isEmpty(userId)) {
      UserDataInterface userDataInterface = DataCenter.getInstance()
          .create(UserDataInterface.class);
      if (userDataInterface.getUserInfo() != null) {
        userId = userDataInterface.getUserInfo().getId();
      }
    }
    return userId;
  }
}
