/*
 * Hosts a WebView screen that shows either a plain URL or a product page, with a presenter holding
 * the shared state (target, jump data, product details, download URL). initData reads the intent
 * extras into the presenter. For a product, the page URL arrives later through
 * getProductJumpInfoSuccess; otherwise the target is loaded directly. The info, share and download
 * actions first fetch product details when missing, and getProductDetailSuccess re-runs the same
 * action. Pages can request image uploads, which go through a gallery/camera dialog and return to
 * the page from onActivityResult as a file Uri or null.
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
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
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
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.mvp.ui.fragment.ProductDetailDialogFragment;
import cn.pritavio.loansupermarket.mvp.view.HintDialog;
import cn.pritavio.loansupermarket.mvp.view.webview.AppWebViewClient;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;
import cn.pritavio.loansupermarket.utils.UmengUtil;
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
 * Acts as the presenter's view, as the chrome client's file-chooser and progress callback, and as
 * the share dialog's refresh listener.
 */
public class WebViewActivity extends AppActivity<WebViewPresenter> implements WebViewContract.View, AppWebViewClient.OpenFileChooserCallBack, WebShareDialogFragment.WebViewRefreshListener {

    /**
     * Intent extra holding the page URL or product target that the presenter interprets; without a
     * non-empty target the activity finishes at start.
     */
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_TITLE = "title";
    /**
     * Intent extra carrying a parcelable ProductReport handed to the presenter.
     */
    public static final String EXTRA_REPORT = "report";

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.close_btn)
    TextView closeBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.info_btn)
    ImageButton infoBtn;
    @BindView(R.id.share_btn)
    ImageButton shareBtn;

    @BindView(R.id.consoleBt)
    ImageButton consoleBt;

    @BindView(R.id.consoleLayout)
    LinearLayout consoleLayout;

    @BindView(R.id.consoleTv)
    TextView consoleTv;

    @BindView(R.id.clearBt)
    Button clearBt;

    @BindView(R.id.copyBt)
    Button copyBt;
    /**
     * 拍照请求码
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * 打开图库请求码
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;

    @BindView(R.id.web_action_bar)
    RelativeLayout webActionBar;

    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_x)
    ImageView ivX;
    /**
     * 回调数据
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending file-chooser callback for Android 5.0 and later; it must receive exactly one value
     * (a Uri array or null) before being cleared, like mUploadMsg for older versions.
     */
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view so the presenter is injected
        // into mPresenter, which initData relies on.
        DaggerWebViewComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .webViewModule(new WebViewModule(this))
                .build()
                .inject(this);
    }

    // debug 模式控制
    private boolean devMode = false;
    /**
     * Buffer of intercepted request URLs, created only when devMode is true; the console buttons
     * that read it stay hidden otherwise.
     */
    private StringBuilder consoleBuilder;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title extra is optional; if it is absent, onProgressChanged may fill in the page's
        // own title for non-product pages.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            titleTv.setText(getIntent().getStringExtra(EXTRA_TITLE));
        }
        if (getIntent().hasExtra(EXTRA_TARGET)) {
            mPresenter.setTarget(getIntent().getStringExtra(EXTRA_TARGET));

            // Non-product pages hide share and info (INVISIBLE keeps their space in the action
            // bar) and remove the prompt strip.
            if (! mPresenter.isProduct()) {
                shareBtn.setVisibility(View.INVISIBLE);
                infoBtn.setVisibility(View.INVISIBLE);

                llPrompt.setVisibility(View.GONE);
            }
        }

        if (getIntent().hasExtra(EXTRA_REPORT)) {
            mPresenter.setReport((ProductReport) getIntent().getParcelableExtra(EXTRA_REPORT));
        }

        // The presenter's target is checked rather than the extra, so a missing or empty target
        // closes the screen before any WebView setup.
        if (TextUtils.isEmpty(mPresenter.getTarget())) {
            finish();
        } else {
            initDevConsole();
            initButtonClick();
            setUpWebView();

            // Product pages load nothing yet: the presenter fetches jump info and calls
            // getProductJumpInfoSuccess or getProductJumpInfoFailed.
            if (mPresenter.isProduct()) {
                mPresenter.getProductJumpUrl();
            } else {
                webview.loadUrl(mPresenter.getTarget());
            }
            // The page-view report is sent for both product and plain targets.
            mPresenter.productPv();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * 初始化调试控制台
     */
    private void initDevConsole() {
        // Visibility of the console button follows devMode; the panel itself always starts hidden.
        consoleBt.setVisibility(devMode ? View.VISIBLE : View.GONE);
        consoleLayout.setVisibility(View.GONE);
        if (devMode) {
            consoleBt.bringToFront();
            consoleBuilder = new StringBuilder();
        }
    }

    @SuppressLint("CheckResult")
    private void initButtonClick() {
        RxView.clicks(backBtn).subscribe(event -> onBackClick());
        RxView.clicks(closeBtn).subscribe(event -> onCloseClick());
        RxView.clicks(infoBtn).subscribe(event -> showProductInfo());
        RxView.clicks(shareBtn).subscribe(event -> doShare());
        // Opening the panel copies the current buffer into the text view; closing only hides it,
        // so the text is a snapshot taken when it was opened.
        RxView.clicks(consoleBt).subscribe(event -> {
            // 调试控制台
            if (consoleLayout.getVisibility() == View.GONE) {
                consoleLayout.setVisibility(View.VISIBLE);
                consoleTv.setText(consoleBuilder.toString());
            } else {
                consoleLayout.setVisibility(View.GONE);
            }
        });
        // Empties the buffer and the displayed text, then hides the panel.
        RxView.clicks(clearBt).subscribe(event -> {
            // 清空控制台
            consoleBuilder.setLength(0);
            consoleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            consoleTv.setText(consoleBuilder.toString());
            consoleLayout.setVisibility(View.GONE);
        });
        RxView.clicks(copyBt).subscribe(event -> {
            // 拷贝控制台内容到剪切板
            ClipboardUtils.copyText(consoleBuilder.toString());
            ToastUtils.showShort("拷贝成功！");
            consoleLayout.setVisibility(View.GONE);
        });
        // The close icon only hides the prompt strip for this screen instance.
        RxView.clicks(ivX).subscribe(v->{
            llPrompt.setVisibility(View.GONE);
        });
    }

    /**
     * Installs the page client, enables storage and JavaScript, attaches the chrome client and
     * download listener, then makes sure the image directory exists.
     */
    private void setUpWebView() {//设置webView运营
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtils.showLong(description);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Sees every resource request, including subresources, which is why URL-prefix
                // tracking is done here instead of in shouldOverrideUrlLoading.
                Log.d(TAG, "shouldInterceptRequest>>>>" + url);

                // 调试控制台, 记录所有加载的 url
                if (devMode) {
                    consoleBuilder.append(url);
                    consoleBuilder.append("\n\n");
                }

                // Tracking only starts once jump data has arrived; a request whose URL starts with
                // the register-request prefix reports a registration, and one starting with the
                // register-response prefix reports success.
                if (mPresenter != null && mPresenter.jumpData != null) {
                    if (!TextUtils.isEmpty(mPresenter.jumpData.getRegReqParam())
                            && url.startsWith(mPresenter.jumpData.getRegReqParam())) {
                        mPresenter.productRegister();
                    }

                    if (!TextUtils.isEmpty(mPresenter.jumpData.getRegResParam())
                            && url.startsWith(mPresenter.jumpData.getRegResParam())) {
                        mPresenter.productRegisterOk();
                    }
                }

                // Tracking never alters the response; the default (null) lets the WebView load the
                // resource normally.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading>>>>" + url);

                // A null URL returns false so the WebView handles it by itself.
                if (url == null) return false;

                // Web links are loaded in this same WebView and true is returned, so navigation
                // never leaves the screen for http or https URLs.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                } else {
                    // 非 http 链接交给系统处理
                    try {
                        // Other schemes become an ACTION_VIEW intent for the system; if no app can
                        // take it, the exception is swallowed and the page stays put.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Log.d(TAG, "onReceivedSslError>>>>" + error.toString());

                // Cancelling stops the load of any page whose certificate check fails.
                handler.cancel();
            }
        });

        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 开启 localStorage
        webSettings.setDomStorageEnabled(true);
        //开启 databaseStorage 存储
        webSettings.setDatabaseEnabled(true);

        // The chrome client gets this activity so it can report progress and forward file-chooser
        // requests to the two openFileChooser callbacks.
        webview.setWebChromeClient(new AppWebViewClient(this));
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d(TAG, ">>>>>:" + url + "\n" + userAgent + "\n" + contentDisposition + "\n" + mimetype + "\n" + contentLength);

                // Downloads are handled only for product pages; the download URL is stored so
                // downloadApk can use it after an async detail fetch.
                if (mPresenter != null && mPresenter.isProduct()) {
                    mPresenter.apkUrl = url;

                    // The target is parsed as an integer product id to ask the task manager
                    // whether that product is already downloading.
                    if (TaskManager.getInstance().isDownloading(Integer.valueOf(mPresenter.getTarget()))) {
                        ToastUtils.showShort("正在下载...");
                    } else {
                        downloadApk();
                    }
                }
            }
        });

        // Creates the image directory used for picture uploads if it does not exist yet.
        fixDirPath();
    }


    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as the on-screen back button.
        onBackClick();
    }

    private void onBackClick() {
        // Back steps through the WebView history first and asks for confirmation only when there
        // is no page left to go back to.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            // Only the confirm action finishes the activity; cancel leaves the page as it is.
            new HintDialog(this, null, null, null, "确认关闭当前浏览页面？", new HintDialog.Click() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void onCloseClick() {
        // Close skips the WebView history and always asks for confirmation before finishing.
        new HintDialog(this, null, null, null, "确认关闭当前浏览页面？", new HintDialog.Click() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    // region below Android 5.0
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stores the pre-5.0 callback until the dialog or onActivityResult answers it.
        mUploadMsg = uploadMsg;
        showOptions();
    }
    // endregion

    // region for Android 5.0
    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        // Returning true tells the WebView the request is taken, so the callback has to be
        // answered later with a result or null.
        mUploadMsgForAndroid5 = filePathCallback;
        showOptions();
        return true;
    }
    // endregion

    /**
     * 显示进度条
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Progress 100 hides the bar; any lower value shows it and updates its level.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(newProgress);

            // A loaded non-product page whose title was not given by the intent shows the document
            // title, for example an empty title plus a page titled Help gives Help.
            if (newProgress == 100 && mPresenter != null && TextUtils.isEmpty(titleTv.getText()) && !mPresenter.isProduct()) {
                titleTv.setText(view.getTitle());
            }
        }
    }

    @Override
    public void getProductJumpInfoSuccess() {
        // Nothing loads when the presenter has no jump data, even on success.
        if (mPresenter.jumpData != null) webview.loadUrl(mPresenter.jumpData.getAdJumpLink());
    }

    @Override
    public void getProductJumpInfoFailed() {
        // Without jump info there is no page to show, so the screen closes.
        killMyself();
    }

    /**
     * Needs jump data; if product details are missing it requests them with INFO, and
     * getProductDetailSuccess calls back into this method once they arrive.
     */
    private void showProductInfo() {
        if (mPresenter != null && mPresenter.jumpData != null) {
            if (mPresenter.productBean == null) {
                mPresenter.getProductDetail(WebViewPresenter.ProductOption.INFO);
            } else {
                ProductDetailDialogFragment.getInstance(mPresenter.productBean).show(getSupportFragmentManager(), "web");
            }
        }
    }

    /**
     * Same lazy pattern as showProductInfo, using SHARE.
     */
    private void doShare() {
        if (mPresenter != null && mPresenter.jumpData != null) {
            if (mPresenter.productBean == null) {
                mPresenter.getProductDetail(WebViewPresenter.ProductOption.SHARE);
            } else {
                ProductsBean.ListBean bean = mPresenter.productBean;

                ShareInfo info = new ShareInfo();
                // Both titles begin with the app name read from manifest metadata; the share link
                // is the product's jump link.
                info.setTitle(MetaDataUtil.getAppMetaDataString(this, "APP_NAME") + "推荐产品");
                info.setTitle_b(MetaDataUtil.getAppMetaDataString(this, "APP_NAME") + "推荐产品：" + bean.getProductName() + "-" + bean.getSlogan());
                info.setDescription(bean.getProductName() + "-" + bean.getSlogan());
                info.setCoverUrl(null);
                info.setUrl(mPresenter.jumpData.getAdJumpLink());

                WebShareDialogFragment.getInstance(info, this).show(getSupportFragmentManager(), "share");
            }
        }
    }

    /**
     * Uses DOWNLOAD for the lazy detail fetch; once details exist it does nothing unless the
     * download listener has stored an apkUrl.
     */
    private void downloadApk() {
        if (mPresenter != null && mPresenter.jumpData != null) {
            if (mPresenter.productBean == null) {
                mPresenter.getProductDetail(WebViewPresenter.ProductOption.DOWNLOAD);
            } else if (!TextUtils.isEmpty(mPresenter.apkUrl)) {
                mPresenter.productDownload();

                UmengUtil.event("apkDownloadTrigger", mPresenter.productBean.getProductName());

                // Any earlier task for this product id is removed before a new one is added, so a
                // repeat tap starts a fresh download.
                TaskManager.getInstance().deleteTask(Integer.valueOf(mPresenter.productBean.getProductId()));

                TaskManager.getInstance().addTask(Integer.valueOf(mPresenter.productBean.getProductId()),
                        mPresenter.productBean.getProductName(),
                        mPresenter.apkUrl,
                        mPresenter.productBean.getIconUrl());

                // Opens the download manager screen so the user can follow the new task.
                Intent intent = new Intent();
                intent.setClass(this, DownloadManagerActivity.class);

                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(String webUrl) {
        // Reloads only when the share dialog refers to this product's jump link; the comparison
        // ignores case.
        if (mPresenter != null && mPresenter.jumpData != null && webUrl != null && webUrl.equalsIgnoreCase(mPresenter.jumpData.getAdJumpLink())) {
            webview.loadUrl(webUrl);
        }
    }

    @Override
    public void getProductDetailSuccess(WebViewPresenter.ProductOption option) {
        // Each option re-enters the action that asked for the details; since productBean is set
        // now, that call goes straight to its display or download branch.
        if (mPresenter != null && mPresenter.productBean != null) {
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
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the share SDK first, since the share dialog may have started an
        // activity of its own.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result answers whichever callback is pending with null so the
        // page's file input is released.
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
        }
        // Camera and gallery results share one path because both come back as picture-selector
        // results.
        String sourcePath = "";
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE:
            case REQUEST_CODE_PICK_IMAGE:
                try {
                    // The Android version decides which callback gets the file: a single Uri
                    // before 5.0, a one-element Uri array from 5.0 on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMsg != null) {
                            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                            // Uses the compressed path of the first selected item, and passes it
                            // on only if that file exists on disk.
                            sourcePath = localMediaList.get(0).getCompressPath();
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
                            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                            sourcePath = localMediaList.get(0).getCompressPath();
                            if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                Uri uri = Uri.fromFile(new File(sourcePath));
                                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                                mUploadMsgForAndroid5 = null;
                            } else {
                                Log.e(TAG, "sourcePath empty or not exists.");
                            }
                        }
                    }
                    // 未拿到图片时以 null 结束上传
                    restoreUploadMsg();
                    // Each success path clears its callback before restoreUploadMsg runs, so that
                    // call only sends null when no usable file was found.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the result, such as an empty selection list, still
                    // releases the pending callback with null.
                    restoreUploadMsg();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * 处理拍照或图库
     */
    public void showOptions() {
        // Item 0 opens the gallery and any other item opens the camera; each result arrives in
        // onActivityResult under its request code.
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
        // Cancelling the dialog also answers the pending callback with null.
        alertdialog.setOnCancelListener(new DialogOnCancelListener());
        alertdialog.setTitle("请选择操作");
        String[] options = {"相册", "拍照"};
        alertdialog.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    WebPictureUtil.selectImageFromGallery(WebViewActivity.this, REQUEST_CODE_PICK_IMAGE);
                } else {
                    WebPictureUtil.takeImageFromCamera(WebViewActivity.this, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertdialog.show();
    }

    /**
     * dialog 取消监听事件
     */
    private class DialogOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // Dismissing the choice dialog without picking anything ends the upload with null.
            restoreUploadMsg();
        }
    }

    /**
     * 恢复上传接口
     */
    private void restoreUploadMsg() {
        // Clears at most one callback per call, the pre-5.0 one first, since a single file request
        // is pending at a time.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    /**
     * 修复路径
     */
    private void fixDirPath() {
        // Builds the directory path from ImageUtil and creates any missing parents.
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent, stopped, stripped of its clients, cleared and
        // destroyed, then the field is nulled so later callbacks see no view.
        if (webview != null) {
            if (rootView != null) {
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
