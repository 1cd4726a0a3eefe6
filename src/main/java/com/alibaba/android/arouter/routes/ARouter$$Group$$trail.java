/*
 * Adds the only "trail" group route, "/trail/launcher" to LauncherActivity as an ACTIVITY, into
 * the atlas map passed to loadInto; the root class reaches it by mapping the name "trail" to this
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import pritavio.loanmarket.trialmode.ui.activity.LauncherActivity;

@SuppressWarnings("unchecked")
public class ARouter$$Group$$trail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/trail/launcher", RouteMeta.build(RouteType.ACTIVITY, LauncherActivity.class, "/trail/launcher", "trail", null, -1, Integer.MIN_VALUE));
  }
}
