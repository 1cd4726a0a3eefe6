/*
 * Connects AboutAsActivity's annotated view fields to the views with matching ids in a layout.
 * unbind clears them again and may be called only once per binding.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.view.ItemLayout;

public class AboutAsActivity_ViewBinding implements Unbinder {
  private AboutAsActivity target;

  @UiThread
  public AboutAsActivity_ViewBinding(AboutAsActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAsActivity_ViewBinding(AboutAsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // names the field in the error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.itemService = Utils.findRequiredViewAsType(source, R.id.item_service, "field 'itemService'", ItemLayout.class);
    target.itemQq = Utils.findRequiredViewAsType(source, R.id.item_qq, "field 'itemQq'", ItemLayout.class);
    target.tvAgreementUser = Utils.findRequiredViewAsType(source, R.id.tv_agreement_user, "field 'tvAgreementUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAsActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so the binding no longer refers
    // to the activity.
    this.target = null;

    target.tvVersion = null;
    target.itemService = null;
    target.itemQq = null;
    target.tvAgreementUser = null;
  }
}
