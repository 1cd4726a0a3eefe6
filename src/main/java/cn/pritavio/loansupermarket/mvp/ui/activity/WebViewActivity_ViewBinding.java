/*
 * Looks up sixteen views of the web page activity by id and writes each into the activity's field,
 * cast to its declared type. They run from the root layout and the WebView through the action bar
 * buttons, a console panel with its text and buttons, and the prompt bar. unbind nulls the same
 * sixteen fields and can run only once.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritavio.loansupermarket.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw at binding time instead of failing
    // later on first use.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    // closeBtn is bound as a TextView, so the layout may put any TextView subclass, such as a
    // Button, under this id.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.infoBtn = Utils.findRequiredViewAsType(source, R.id.info_btn, "field 'infoBtn'", ImageButton.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageButton.class);
    target.consoleBt = Utils.findRequiredViewAsType(source, R.id.consoleBt, "field 'consoleBt'", ImageButton.class);
    target.consoleLayout = Utils.findRequiredViewAsType(source, R.id.consoleLayout, "field 'consoleLayout'", LinearLayout.class);
    target.consoleTv = Utils.findRequiredViewAsType(source, R.id.consoleTv, "field 'consoleTv'", TextView.class);
    target.clearBt = Utils.findRequiredViewAsType(source, R.id.clearBt, "field 'clearBt'", Button.class);
    target.copyBt = Utils.findRequiredViewAsType(source, R.id.copyBt, "field 'copyBt'", Button.class);
    target.webActionBar = Utils.findRequiredViewAsType(source, R.id.web_action_bar, "field 'webActionBar'", RelativeLayout.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.ivX = Utils.findRequiredViewAsType(source, R.id.iv_x, "field 'ivX'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local before the field is cleared; a null field means this already ran.
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the WebView and the other references lets the old views be freed even if the
    // activity object is still held.
    target.rootView = null;
    target.webview = null;
    target.progressBar = null;
    target.backBtn = null;
    target.closeBtn = null;
    target.titleTv = null;
    target.infoBtn = null;
    target.shareBtn = null;
    target.consoleBt = null;
    target.consoleLayout = null;
    target.consoleTv = null;
    target.clearBt = null;
    target.copyBt = null;
    target.webActionBar = null;
    target.llPrompt = null;
    target.ivX = null;
  }
}
