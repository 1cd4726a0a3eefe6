/*
 * Shows a fixed user agreement page: sets the toolbar title and loads an HTML file bundled in the
 * app's assets into a WebView, with no presenter work involved.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

/**
 * 用户协议: the page shipped in assets.
 */
@Route(path = "/app/userAgreement")
public class UserAgreementActivity extends AppActivity<IPresenter> {

    /**
     * Left empty because this screen needs no injected dependencies.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, getString(R.string.screens_user_agreement), 0);
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/user_agreement.html");
    }
}
