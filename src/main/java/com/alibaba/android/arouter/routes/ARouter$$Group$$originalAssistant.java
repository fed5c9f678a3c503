package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brareto.de_duplicate.activity.DupTimeLineAct;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * ARouter route table of the app, written by hand in the form that ARouter's annotation processor
 * generates (module "app"). The build registers it in LogisticsCenter.loadRouterMap()
 * (tools/ARouterRegister.java).
 */
public class ARouter$$Group$$originalAssistant implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/originalAssistant/entrance", RouteMeta.build(RouteType.ACTIVITY, DupTimeLineAct.class, "/originalassistant/entrance", "originalassistant", null, -1, -2147483648));
  }
}
