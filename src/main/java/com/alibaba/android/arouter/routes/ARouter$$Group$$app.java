/*
 * Fills the router's lookup table for the "app" group. When loadInto is called with the shared
 * atlas map, it adds one RouteMeta per screen, ten in all, each of type ACTIVITY and bound to its
 * activity class. The class keeps no state of its own: the atlas passed in holds every entry, and
 * a second put under the same key replaces the earlier one.
 */
package com.alibaba.android.arouter.routes;

import cn.pritavio.loansupermarket.mvp.download.DownloadManagerActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.GuideActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.HomeTabActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.LoginActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductHistoryActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.SplashActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.TopicActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserAgreementActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserInfoActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserNickNameActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

@SuppressWarnings("unchecked")
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its mixed case, while the path stored inside the RouteMeta is lowercased: the
    // key "/app/UserInfo" carries the path "/app/userinfo". The group argument "app" matches the
    // path prefix, and the null, -1 and Integer.MIN_VALUE arguments are the same for every route
    // here.
    atlas.put("/app/UserInfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/app/userinfo", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/UserNickName", RouteMeta.build(RouteType.ACTIVITY, UserNickNameActivity.class, "/app/usernickname", "app", null, -1, Integer.MIN_VALUE));
    // The key and the stored path are identical here, as for guide, home, login, splash and topic,
    // because those keys are already lowercase.
    atlas.put("/app/download", RouteMeta.build(RouteType.ACTIVITY, DownloadManagerActivity.class, "/app/download", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/app/guide", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/home", RouteMeta.build(RouteType.ACTIVITY, HomeTabActivity.class, "/app/home", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/productHistory", RouteMeta.build(RouteType.ACTIVITY, ProductHistoryActivity.class, "/app/producthistory", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splash", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/topic", RouteMeta.build(RouteType.ACTIVITY, TopicActivity.class, "/app/topic", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/userAgreement", RouteMeta.build(RouteType.ACTIVITY, UserAgreementActivity.class, "/app/useragreement", "app", null, -1, Integer.MIN_VALUE));
  }
}
