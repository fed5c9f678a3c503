/*
 * Registers three provider implementations under the names of the service types they serve, so
 * ARouter can find a provider by type rather than by route path. Each entry repeats the path and
 * group that the same class has in the group tables (ARouter$$Group$$app, ssvideo_app and vcore),
 * so the two tables must change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.brareto.route.provider.ssvideo.SSVideoMainProviderImpl;
import com.brareto.route.provider.vip.MainFromVipProviderImpl;
import com.syriRa.VCore.tools.permission.PermissionProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * ARouter route table of the app, written by hand in the form that ARouter's annotation processor
 * generates (module "app"). The build registers it in LogisticsCenter.loadRouterMap()
 * (tools/ARouterRegister.java).
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key must equal the requested type's full name exactly; path and group match the
    // "/app/to_main" entry in ARouter$$Group$$app.
    providers.put("com.brareto.route.provider.vip.MainFromVipProvider", RouteMeta.build(RouteType.PROVIDER, MainFromVipProviderImpl.class, "/app/to_main", "app", null, -1, -2147483648));
    providers.put("com.brareto.route.provider.ssvideo.SSVideoMainProvider", RouteMeta.build(RouteType.PROVIDER, SSVideoMainProviderImpl.class, "/ssvideo_app/main_provider", "ssvideo_app", null, -1, -2147483648));
    providers.put("com.brareto.route.provider.permission.PermissionProvider", RouteMeta.build(RouteType.PROVIDER, PermissionProviderImpl.class, "/vcore/permission", "vcore", null, -1, -2147483648));
  }
}
