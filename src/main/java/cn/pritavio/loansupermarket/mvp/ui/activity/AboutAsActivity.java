/*
 * Shows the about screen: the app name with the installed version, a "_dev" suffix in one
 * environment, tap-to-copy service and QQ entries, and a link to the user agreement. Dagger
 * injects the presenter in setupActivityComponent, initView supplies the layout and initData fills
 * it. The ButterKnife binding class assigns the annotated view fields.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerAboutAsActivityComponent;
import cn.pritavio.loansupermarket.di.module.AboutAsActivityModule;
import cn.pritavio.loansupermarket.mvp.contract.AboutAsActivityContract;
import cn.pritavio.loansupermarket.mvp.presenter.AboutAsActivityPresenter;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.view.ItemLayout;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.CommUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class AboutAsActivity extends AppActivity<AboutAsActivityPresenter> implements AboutAsActivityContract.View {

    /**
     * Fields are package-private because AboutAsActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.item_service)
    ItemLayout itemService;
    @BindView(R.id.item_qq)
    ItemLayout itemQq;
    @BindView(R.id.tv_agreement_user)
    TextView tvAgreementUser;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module holding this activity as the contract view, then
        // injects the presenter into it.
        DaggerAboutAsActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .aboutAsActivityModule(new AboutAsActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns only the layout id; the base class inflates it before initData runs.
        return R.layout.activity_about_as;
    }

    /**
     * The lint warning is suppressed because the Disposables returned by subscribe below are not
     * kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, getString(R.string.about_us), 0);
        StringBuilder builder = new StringBuilder();
        // The text is the APP_NAME metadata followed directly by the version name. For example,
        // name "A" and version "1.0" give "A1.0", or "A1.0_dev" when the env type is 0.
        builder.append(MetaDataUtil.getAppMetaDataString(this, "APP_NAME"))
                .append(getVersionName());
        if (AppSpUtils.getInstance().getEnvType()==0){
            builder.append("_dev");
        }
        tvVersion.setText(builder.toString());

        RxView.clicks(itemService).subscribe(aVoid -> {
            // Copies the entry's displayed value text and confirms with a snackbar.
            CommUtils.copy(itemService.getValue(),this);
            showMessage(getString(R.string.copy_ready));
        });

        RxView.clicks(itemQq).subscribe(aVoid -> {
            CommUtils.copy(itemQq.getValue(),this);
            showMessage(getString(R.string.copy_ready));
        });

        RxView.clicks(tvAgreementUser).subscribe(aVoid -> {
            // Opens the user agreement through the ARouter path "/app/userAgreement", not through
            // an explicit Intent.
            ARouter.getInstance().build("/app/userAgreement").navigation();
        });
    }

    private String getVersionName() {
        // Stays an empty string if the package lookup throws, so the version text then shows only
        // the app name.
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // 按当前应用包名获取包信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionName;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; other items go to the default handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
