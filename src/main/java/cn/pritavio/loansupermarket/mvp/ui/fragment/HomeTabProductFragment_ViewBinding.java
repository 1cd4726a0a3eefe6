/*
 * Binds five views of a HomeTabProductFragment's layout into its fields: a tab RecyclerView, a
 * ViewPager, a ScrollMenuLayout and two TextViews. The constructor fills them by id, and unbind
 * clears them, once only.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.view.scrollmenu.ScrollMenuLayout;

public class HomeTabProductFragment_ViewBinding implements Unbinder {
  private HomeTabProductFragment target;

  @UiThread
  public HomeTabProductFragment_ViewBinding(HomeTabProductFragment target, View source) {
    this.target = target;

    // Field rvTtab is bound to id rv_tab. Each lookup throws IllegalStateException if its view is
    // missing or has the wrong type.
    target.rvTtab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTtab'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollMenu = Utils.findRequiredViewAsType(source, R.id.scroll_menu, "field 'scrollMenu'", ScrollMenuLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSmart = Utils.findRequiredViewAsType(source, R.id.tv_smart, "field 'tvSmart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabProductFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the fragment holds none of them afterwards.
    target.rvTtab = null;
    target.viewPager = null;
    target.scrollMenu = null;
    target.tvMoney = null;
    target.tvSmart = null;
  }
}
