package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * ARouter route table of the app, written by hand in the form that ARouter's annotation processor
 * generates (module "app"). The build registers it in LogisticsCenter.loadRouterMap()
 * (tools/ARouterRegister.java).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("crossCutting", ARouter$$Group$$crossCutting.class);
    routes.put("delSubtitle", ARouter$$Group$$delSubtitle.class);
    routes.put("originalAssistant", ARouter$$Group$$originalAssistant.class);
    routes.put("ssvideo_app", ARouter$$Group$$ssvideo_app.class);
    routes.put("vcore", ARouter$$Group$$vcore.class);
    routes.put("vip", ARouter$$Group$$vip.class);
  }
}
