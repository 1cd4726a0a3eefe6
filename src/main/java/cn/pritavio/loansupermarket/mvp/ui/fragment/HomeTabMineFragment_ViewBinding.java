/*
 * Binds each view field of HomeTabMineFragment to its layout id and later clears those fields. The
 * constructor looks up every id in the inflated source view and casts it to the field's type; a
 * missing id or a wrong type makes findRequiredViewAsType throw with the field name in its
 * message. unbind may run only once, since it nulls the stored target first and a second call
 * throws IllegalStateException.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.view.ItemLayout;
import cn.pritavio.loansupermarket.mvp.view.ShapedImageView;

public class HomeTabMineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null means the bindings were already cleared.
     */
    private HomeTabMineFragment target;

    @UiThread
    public HomeTabMineFragment_ViewBinding(HomeTabMineFragment target, View source) {
        this.target = target;

        // Every id below must exist in whichever of the fragment's two layouts was inflated,
        // because each lookup is required; tvExit is not bound here.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ShapedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.itemDownloadManager = Utils.findRequiredViewAsType(source, R.id.item_download_manager, "field 'itemDownloadManager'", ItemLayout.class);
        target.itemBrowserecords = Utils.findRequiredViewAsType(source, R.id.item_browserecords, "field 'itemBrowserecords'", ItemLayout.class);
        target.itemRecommend = Utils.findRequiredViewAsType(source, R.id.item_recommend, "field 'itemRecommend'", ItemLayout.class);
        target.itemPraise = Utils.findRequiredViewAsType(source, R.id.item_praise, "field 'itemPraise'", ItemLayout.class);
        target.itemCashClean = Utils.findRequiredViewAsType(source, R.id.item_cash_clean, "field 'itemCashClean'", ItemLayout.class);
        target.itemAbout = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'itemAbout'", ItemLayout.class);
        target.itemSignout = Utils.findRequiredViewAsType(source, R.id.item_signout, "field 'itemSignout'", ItemLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeTabMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the state check.
        this.target = null;

        // Nulls each bound field so the fragment stops referencing the views of the old hierarchy.
        target.ivHeader = null;
        target.tvName = null;
        target.tvId = null;
        target.itemDownloadManager = null;
        target.itemBrowserecords = null;
        target.itemRecommend = null;
        target.itemPraise = null;
        target.itemCashClean = null;
        target.itemAbout = null;
        target.itemSignout = null;
        target.llDetail = null;
    }
}
