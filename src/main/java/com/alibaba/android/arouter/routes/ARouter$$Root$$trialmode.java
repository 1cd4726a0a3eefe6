/*
 * Maps the group name "trail" to ARouter$$Group$$trail so the router can find the class that loads
 * that group's routes; the root adds no routes itself.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$trialmode implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("trail", ARouter$$Group$$trail.class);
  }
}
