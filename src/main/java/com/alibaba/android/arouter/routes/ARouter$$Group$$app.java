package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brareto.route.provider.vip.MainFromVipProviderImpl;
import com.prilatia.shortdramapush.VideoPublishActivity;
import com.prilatia.shortdramapush.web.ui.WebPageActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * ARouter route table of the app, written by hand in the form that ARouter's annotation processor
 * generates (module "app"). The build registers it in LogisticsCenter.loadRouterMap()
 * (tools/ARouterRegister.java).
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/shareWebView", RouteMeta.build(RouteType.ACTIVITY, WebPageActivity.class, "/app/sharewebview", "app", null, -1, -2147483648));
    atlas.put("/app/to_main", RouteMeta.build(RouteType.PROVIDER, MainFromVipProviderImpl.class, "/app/to_main", "app", null, -1, -2147483648));
    atlas.put("/app/videoPublish", RouteMeta.build(RouteType.ACTIVITY, VideoPublishActivity.class, "/app/videopublish", "app", null, -1, -2147483648));
  }
}
