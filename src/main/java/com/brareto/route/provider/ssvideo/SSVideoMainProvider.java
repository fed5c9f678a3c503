package com.brareto.route.provider.ssvideo;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brareto.data_center.bean.UserInfo;

/**
 * The SS video host app, reached at "/ssvideo_app/main_provider".
 */
public interface SSVideoMainProvider extends IProvider {

    String getHttpBaseUrl();

    UserInfo getUserInfo();
}
