/*
 * Butter Knife binding that looks up the download history screen's title, toolbar, XRecyclerView
 * and empty-state layout by id and assigns them to fields on the activity. unbind later nulls the
 * same fields so the activity's views are released.
 */
package cn.pritavio.loansupermarket.mvp.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritavio.loansupermarket.R;

public class DownloadHistoryActivity_ViewBinding implements Unbinder {
  private DownloadHistoryActivity target;

  @UiThread
  public DownloadHistoryActivity_ViewBinding(DownloadHistoryActivity target) {
    // Binds against the window's decor view, so the views must already be inflated, which means
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadHistoryActivity_ViewBinding(DownloadHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change that drops R.id.title fails here at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadHistoryActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target first, so any later unbind call takes the exception path above.
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.llEmpty = null;
  }
}
