/*
 * Binds HomeTabRecommendFragment's annotated view fields for Butter Knife. The constructor looks
 * up each id in the source view and fails if a view is missing or has the wrong type. unbind nulls
 * the same fields and may run once.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritavio.loansupermarket.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeTabRecommendFragment_ViewBinding implements Unbinder {
  private HomeTabRecommendFragment target;

  @UiThread
  public HomeTabRecommendFragment_ViewBinding(HomeTabRecommendFragment target, View source) {
    this.target = target;

    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.messageButton = Utils.findRequiredViewAsType(source, R.id.messageButton, "field 'messageButton'", ImageButton.class);
    target.serviceButton = Utils.findRequiredViewAsType(source, R.id.serviceButton, "field 'serviceButton'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.messageCountLabel = Utils.findRequiredViewAsType(source, R.id.messageCountLabel, "field 'messageCountLabel'", TextView.class);
    target.coverTipView = Utils.findRequiredViewAsType(source, R.id.coverTipView, "field 'coverTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabRecommendFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.messageButton = null;
    target.serviceButton = null;
    target.recyclerView = null;
    target.messageCountLabel = null;
    target.coverTipView = null;
  }
}
