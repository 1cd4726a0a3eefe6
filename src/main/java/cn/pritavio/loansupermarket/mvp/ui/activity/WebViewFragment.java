/*
 * Shows a web page inside a fragment: either a plain URL loaded directly, or a product page whose
 * jump link the presenter fetches first. initData hands the arguments to the presenter, wires the
 * buttons, configures the WebView, and then either loads the target or waits for
 * getProductJumpInfoSuccess to load the jump link. The presenter holds the shared state (jumpData,
 * productBean, apkUrl) that the info, share and download actions read. When productBean is still
 * missing, an action asks the presenter for the detail, and getProductDetailSuccess runs that same
 * action again. File uploads from the page store a pending ValueCallback and show a gallery/camera
 * picker; the callback is answered in onActivityResult or with null on cancel.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerWebViewComponent;
import cn.pritavio.loansupermarket.di.module.WebViewModule;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.contract.WebViewContract;
import cn.pritavio.loansupermarket.mvp.download.DownloadManagerActivity;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager;
import cn.pritavio.loansupermarket.mvp.presenter.WebViewPresenter;
import cn.pritavio.loansupermarket.mvp.share.ShareInfo;
import cn.pritavio.loansupermarket.mvp.share.WebShareDialogFragment;
import cn.pritavio.loansupermarket.mvp.ui.AppFragment;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.mvp.ui.fragment.ProductDetailDialogFragment;
import cn.pritavio.loansupermarket.mvp.view.HintDialog;
import cn.pritavio.loansupermarket.mvp.view.webview.AppWebViewClient;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;
import cn.pritavio.loansupermarket.utils.webview.ImageUtil;
import cn.pritavio.loansupermarket.utils.webview.WebPictureUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ClipboardUtils;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.List;

/**
 * Serves as the presenter's view, as the callback target of the chrome client for progress and
 * file choosing, and as the share dialog's refresh listener.
 */
public class WebViewFragment extends AppFragment<WebViewPresenter> implements WebViewContract.View, AppWebViewClient.OpenFileChooserCallBack, WebShareDialogFragment.WebViewRefreshListener {

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_REPORT = "report";
    /**
     * Defaults to false, which keeps the console button hidden and skips URL logging in
     * shouldInterceptRequest.
     */
    private boolean devMode = false;

    /**
     * Both request codes are handled the same way in onActivityResult; they only tell the gallery
     * and camera launches apart.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.web_action_bar)
    RelativeLayout webActionBar;
    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.close_btn)
    TextView closeBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.share_btn)
    ImageButton shareBtn;
    @BindView(R.id.info_btn)
    ImageButton infoBtn;
    @BindView(R.id.consoleBt)
    ImageButton consoleBt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_x)
    ImageView ivX;

    @BindView(R.id.consoleLayout)
    LinearLayout consoleLayout;
    @BindView(R.id.copyBt)
    Button copyBt;
    @BindView(R.id.clearBt)
    Button clearBt;
    @BindView(R.id.consoleTv)
    TextView consoleTv;
    /**
     * Created only in initDevConsole when devMode is true; the console controls that read it stay
     * hidden otherwise.
     */
    private StringBuilder consoleBuilder;

    /**
     * Pending callback for the single-Uri file chooser. Each pending callback must be answered
     * once, with a Uri or null, and then set back to null.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending callback for the Uri-array chooser path, filled by openFileChooserCallBackAndroid5.
     */
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;

    /**
     * The report is optional; when it is null no EXTRA_REPORT key is written, so initData skips
     * setReport.
     */
    public static WebViewFragment newInstance(String title, String target, ProductReport report) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_TARGET, target);
        if (report != null) {
            args.putParcelable(EXTRA_REPORT, report);
        }
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph with this fragment as the view, which fills mPresenter before
        // initData uses it.
        DaggerWebViewComponent.builder()
                .appComponent(appComponent)
                .webViewModule(new WebViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_web_view, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Back and close start hidden; onProgressChanged shows back once the WebView has history.
        backBtn.setVisibility(View.INVISIBLE);
        closeBtn.setVisibility(View.INVISIBLE);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(EXTRA_TITLE)) {
                titleTv.setText(args.getString(EXTRA_TITLE));
            }
            if (args.containsKey(EXTRA_TARGET)) {
                mPresenter.setTarget(args.getString(EXTRA_TARGET));
                // Asked right after setTarget; for a non-product target the share button, info
                // button and prompt strip are removed.
                if (!mPresenter.isProduct()) {
                    shareBtn.setVisibility(View.INVISIBLE);
                    infoBtn.setVisibility(View.INVISIBLE);
                    llPrompt.setVisibility(View.GONE);
                }
            }
            if (args.containsKey(EXTRA_REPORT)) {
                mPresenter.setReport((ProductReport) args.getParcelable(EXTRA_REPORT));
            }
            // With a missing or empty target nothing is wired or loaded, and the page stays blank.
            if (!TextUtils.isEmpty(mPresenter.getTarget())) {
                // The console runs first because it creates consoleBuilder, which the click
                // handlers and the WebView client use. The WebView is set up before any load so
                // its clients see the first request.
                initDevConsole();
                initButtonClick();
                setUpWebView();
                if (mPresenter.isProduct()) {
                    // For products the load is deferred; the page is loaded when the presenter
                    // reports back through getProductJumpInfoSuccess.
                    mPresenter.getProductJumpUrl();
                } else {
                    webview.loadUrl(mPresenter.getTarget());
                }
                // Runs for product and plain targets alike, once per initData with a target.
                mPresenter.productPv();
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Throws at once on a null intent rather than passing it on to startActivity.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    private void initDevConsole() {
        consoleBt.setVisibility(devMode ? View.VISIBLE : View.GONE);
        consoleLayout.setVisibility(View.GONE);
        if (devMode) {
            // Raises the button above the WebView among the RelativeLayout's children so it stays
            // tappable.
            consoleBt.bringToFront();
            consoleBuilder = new StringBuilder();
        }
    }

    /**
     * The Disposable of each subscription is not kept, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    private void initButtonClick() {
        RxView.clicks(backBtn)
                .subscribe((event) -> {
                    onBackClick();
                });

        RxView.clicks(closeBtn)
                .subscribe((event) -> {
                    onCloseClick();
                });

        RxView.clicks(infoBtn)
                .subscribe((event) -> {
                    showProductInfo();
                });

        RxView.clicks(shareBtn)
                .subscribe((event) -> {
                    doShare();
                });
        RxView.clicks(consoleBt)
                .subscribe((event) -> {
                    // The text is rebuilt from consoleBuilder each time the panel opens, so URLs
                    // logged while it was closed appear on the next open.
                    if (consoleLayout.getVisibility() == View.GONE) {
                        consoleLayout.setVisibility(View.VISIBLE);
                        consoleTv.setText(consoleBuilder.toString());
                    } else {
                        consoleLayout.setVisibility(View.GONE);
                    }
                });
        RxView.clicks(clearBt)
                .subscribe((event) -> {
                    // Empties the log in place, shows the now-empty text and hides the panel.
                    consoleBuilder.setLength(0);
                    consoleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                    consoleTv.setText(consoleBuilder.toString());
                    consoleLayout.setVisibility(View.GONE);
                });
        RxView.clicks(copyBt)
                .subscribe((event) -> {
                    // Copies the whole log to the clipboard, confirms with a short toast, and
                    // closes the panel.
                    ClipboardUtils.copyText(consoleBuilder.toString());
                    ToastUtils.showShort("拷贝成功！");
                    consoleLayout.setVisibility(View.GONE);
                });
        RxView.clicks(ivX)
                .subscribe(v -> {
                    llPrompt.setVisibility(View.GONE);
        });
    }

    private void setUpWebView() {
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtils.showLong(description);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.d(TAG, "shouldInterceptRequest>>>>" + url);
                if(devMode) {
                	consoleBuilder.append(url);
	                consoleBuilder.append("\n\n");
                }
                // Each check is a prefix match against a parameter from jumpData. For example, a
                // prefix P matches both P and P followed by a query string. The two checks are
                // independent, so one URL can fire both. The isEmpty guard matters because
                // startsWith of an empty string is true for every URL.
                if(mPresenter != null && mPresenter.jumpData != null ) {
                    if(!TextUtils.isEmpty(mPresenter.jumpData.getRegReqParam())
                            && url.startsWith(mPresenter.jumpData.getRegReqParam())) {
	                    mPresenter.productRegister();
                    }
                    if(!TextUtils.isEmpty(mPresenter.jumpData.getRegResParam())
                            && url.startsWith(mPresenter.jumpData.getRegResParam())) {
	                    mPresenter.productRegisterOk();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigation inside this WebView; returning true tells the WebView the
                // app handled it, so links never leave the fragment.
                view.loadUrl(url);
                Log.d(TAG, "shouldOverrideUrlLoading>>>>" + url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages with invalid certificates
                super.onReceivedSslError(view, handler, error);
            }
        });
        WebSettings webSettings = webview.getSettings();
        // JavaScript, popups opened by script, file access, zoom, DOM storage and the web database
        // are all turned on for the hosted pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // The chrome client reports progress and file-chooser requests back to this fragment
        // through the callback interface.
        webview.setWebChromeClient(new AppWebViewClient(this));

        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d(TAG, ">>>>>:" + url + "\n" + userAgent + "\n" + contentDisposition + "\n" + mimetype + "\n" + contentLength);
                // Downloads are acted on only for product pages. The URL is kept in apkUrl for
                // downloadApk, and a running task keyed by the target parsed as an integer only
                // shows a toast.
                if(mPresenter != null && mPresenter.isProduct()) {
                    mPresenter.apkUrl = url;
                    if(TaskManager.getInstance().isDownloading(Integer.valueOf(mPresenter.getTarget()))) {
                        ToastUtils.showShort("正在下载...");
                    } else {
                        downloadApk();
                    }
                }
        }});

        // Makes sure the image directory exists before any upload can need it.
        fixDirPath();
    }

    private void onBackClick() {
        // Does nothing when there is no history; the button is also hidden in that case by
        // onProgressChanged.
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }

    private void onCloseClick() {
        HintDialog dialog = new HintDialog(getActivity(), null, null, null, "确认关闭当前浏览页面？", new HintDialog.Click() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Keeps the callback until the picker finishes in onActivityResult or is cancelled in
        // DialogOnCancelListener.
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        mUploadMsgForAndroid5 = filePathCallback;
        showOptions();
        // Returning true tells the WebView the chooser is handled and the callback will be
        // answered later.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // At 100 the bar is hidden; any lower value shows it with the current progress.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                // Back visibility is checked again each time a page finishes, so it follows the
                // history.
                backBtn.setVisibility(webview.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                // A plain page's own title fills the bar only when no title was passed in; product
                // pages keep their name.
                if(mPresenter != null && TextUtils.isEmpty(titleTv.getText()) && !mPresenter.isProduct()) { // 产品本身就有标题
                    titleTv.setText(view.getTitle());
                }
            }
        }
    }

    @Override
    public void getProductJumpInfoSuccess() {
        // With no jump data nothing is loaded, and the WebView stays empty.
        if (mPresenter.jumpData != null) {
            webview.loadUrl(mPresenter.jumpData.getAdJumpLink());
        }
    }

    @Override
    public void getProductJumpInfoFailed() {
        killMyself();
    }

    private void showProductInfo() {
        // Needs jumpData. Without productBean it fetches the detail with INFO, and
        // getProductDetailSuccess calls back here, now taking the else branch.
        if(mPresenter != null && mPresenter.jumpData != null) {
            if(mPresenter.productBean == null) {
                mPresenter.getProductDetail(WebViewPresenter.ProductOption.INFO);
            } else {
                ProductDetailDialogFragment fragment = ProductDetailDialogFragment.getInstance(mPresenter.productBean);
                fragment.show(getFragmentManager(), "web");
            }
        }
    }

    private void doShare() {
        if(mPresenter != null && mPresenter.jumpData != null) {
            // Same fetch-then-return pattern as showProductInfo, with SHARE.
            if(mPresenter.productBean == null) {
                mPresenter.getProductDetail(WebViewPresenter.ProductOption.SHARE);
            } else {
                ProductsBean.ListBean bean = mPresenter.productBean;
                ShareInfo shareInfo = new ShareInfo();
                // Both titles start with the APP_NAME manifest metadata; the shared URL is the
                // jump link that onRefresh later compares against.
                shareInfo.setTitle(MetaDataUtil.getAppMetaDataString(getContext(), "APP_NAME") + "推荐产品");
                shareInfo.setTitle_b(MetaDataUtil.getAppMetaDataString(getContext(), "APP_NAME") + "推荐产品：" + bean.getProductName() + "-" + bean.getSlogan());
                shareInfo.setDescription(bean.getProductName() + "-" + bean.getSlogan());
                shareInfo.setCoverUrl(null);
                shareInfo.setUrl(mPresenter.jumpData.getAdJumpLink());

                // Passes this fragment as the refresh listener, so the dialog can ask for a reload
                // through onRefresh.
                WebShareDialogFragment dialog = WebShareDialogFragment.getInstance(shareInfo, this);
                dialog.show(getFragmentManager(), "share");
            }
        }
    }

    private void downloadApk() {
        if(mPresenter != null && mPresenter.jumpData != null) {
            // Same fetch-then-return pattern, with DOWNLOAD; nothing happens until the download
            // listener has stored apkUrl.
            if(mPresenter.productBean == null) {
                mPresenter.getProductDetail(WebViewPresenter.ProductOption.DOWNLOAD);
            } else {
                if(!TextUtils.isEmpty(mPresenter.apkUrl)) {
                    mPresenter.productDownload();
                    // 先删除旧的下载任务，再重新添加
                    TaskManager.getInstance().deleteTask(Integer.valueOf(mPresenter.productBean.getProductId()));
                    // The task is keyed by productId after the old task with the same id is
                    // removed, so downloading again replaces the entry instead of adding a second
                    // one.
                    TaskManager.getInstance().addTask(Integer.valueOf(mPresenter.productBean.getProductId()),
                            mPresenter.productBean.getProductName(),
                            mPresenter.apkUrl,
                            mPresenter.productBean.getIconUrl());

                    // Opens the download manager screen so the user can follow the newly added
                    // task.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), DownloadManagerActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRefresh(String url) {
        // Reloads only when the given URL equals the jump link ignoring case; a null URL or any
        // other page is ignored.
        if(mPresenter != null && mPresenter.jumpData != null
            && url != null && url.equalsIgnoreCase(mPresenter.jumpData.getAdJumpLink())) {
            // refresh
            webview.loadUrl(url);
        }
    }

    @Override
    public void getProductDetailSuccess(WebViewPresenter.ProductOption option) {
        // Sets the product name as the title, then resumes the action that asked for the detail.
        // Since productBean is now set, that action takes its else branch and does not fetch
        // again.
        if(mPresenter != null && mPresenter.productBean != null) {
            titleTv.setText(mPresenter.productBean.getProductName());
            switch (option) {
                case INFO:
                    showProductInfo();
                    break;
                case SHARE:
                    doShare();
                    break;
                case DOWNLOAD:
                    downloadApk();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        UMShareAPI.get(getContext()).onActivityResult( requestCode, resultCode, data);
        // On a cancelled or failed result, both pending callbacks are answered with null so the
        // page's file input is not left waiting.
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5.onReceiveValue(null);
                mUploadMsgForAndroid5 = null;
            }
            return;
        } else {
            switch (requestCode) {
                case WebViewFragment.REQUEST_CODE_PICK_IMAGE:
                case WebViewFragment.REQUEST_CODE_IMAGE_CAPTURE:
                    try {
                        // The SDK level decides which pending callback is answered. Only the
                        // compressed path of the first selected item is used, and only if that
                        // file exists.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (mUploadMsg != null) {
                                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                                String sourcePath = selectList.get(0).getCompressPath();
                                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                    Uri uri = Uri.fromFile(new File(sourcePath));
                                    mUploadMsg.onReceiveValue(uri);
                                    mUploadMsg = null;
                                } else {
                                    Log.e(TAG, "sourcePath empty or not exists.");
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (mUploadMsgForAndroid5 != null) {
                                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                                String sourcePath = selectList.get(0).getCompressPath();
                                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                    Uri uri = Uri.fromFile(new File(sourcePath));
                                    mUploadMsgForAndroid5.onReceiveValue(new Uri[] { uri });
                                    mUploadMsgForAndroid5 = null;
                                } else {
                                    Log.e(TAG, "sourcePath empty or not exists.");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 未拿到图片时以 null 结束上传
                    restoreUploadMsg();
                    break;
            }
        }
    }

    /**
     * Cancelling the dialog ends the upload through restoreUploadMsg. Picking an item launches the
     * picker with the matching request code, and its result is handled in onActivityResult.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setOnCancelListener(new DialogOnCancelListener());
        alertDialog.setTitle("请选择操作");

        String[] options = { "相册", "拍照" };
        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 opens the gallery; any other index opens the camera.
                if( which == 0 ) {
                    WebPictureUtil.selectImageFromGallery(getActivity(), REQUEST_CODE_PICK_IMAGE);
                } else {
                    WebPictureUtil.takeImageFromCamera(getActivity(), REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Answers the pending upload with null when the picker dialog is dismissed without a choice.
     */
    private class DialogOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            restoreUploadMsg();
        }
    }

    /**
     * Answers at most one callback, the single-Uri one first. Callbacks already answered and
     * cleared are skipped, so calling this after a success does nothing.
     */
    private void restoreUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsgForAndroid5 != null){
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    private void fixDirPath() {
        // Creates the image directory and any missing parents when it does not exist yet.
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            if (rootView != null) {
                // The WebView is detached from its parent and its clients are cleared before
                // destroy, so no callbacks reach this fragment during teardown. Setting the field
                // to null keeps later code from using the destroyed view.
                rootView.removeView(webview);
            }
            webview.stopLoading();
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.setTag(null);
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }
}
