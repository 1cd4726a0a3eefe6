/*
 * Forwards a WebView's progress updates and file-input requests to one OpenFileChooserCallBack.
 * With no callback, progress still reaches the superclass and file choosers are declined.
 */
package cn.pritavio.loansupermarket.mvp.view.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that reports page progress and hands a page's file input to its callback.
 */
public class AppWebViewClient extends WebChromeClient {
    private final OpenFileChooserCallBack callBack;

    /**
     * When openFileChooserCallBackAndroid5 returns true, the WebView expects filePathCallback to
     * receive a value later, null on cancel.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback);

        void onProgressChanged(WebView view, int newProgress);
    }

    public AppWebViewClient(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callBack != null) callBack.onProgressChanged(view, newProgress);
    }

    /** Called by the pre-5.0 WebView (not part of the public API). */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (callBack != null) callBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false tells the WebView that no chooser is shown, which is the result when no
        // callback is set.
        return callBack != null && callBack.openFileChooserCallBackAndroid5(webView, filePathCallback);
    }
}
