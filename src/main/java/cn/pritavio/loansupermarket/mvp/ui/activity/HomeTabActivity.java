package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerHomeTabComponent;
import cn.pritavio.loansupermarket.di.module.HomeTabModule;
import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabContract;
import cn.pritavio.loansupermarket.mvp.presenter.HomeTabPresenter;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.ui.JumpInfo;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.mvp.ui.fragment.HomeTabMineFragment;
import cn.pritavio.loansupermarket.mvp.ui.fragment.HomeTabProductFragment;
import cn.pritavio.loansupermarket.mvp.ui.fragment.HomeTabRecommendFragment;
import cn.pritavio.loansupermarket.mvp.view.AdPopDialog;
import cn.pritavio.loansupermarket.mvp.view.FloatingView;
import cn.pritavio.loansupermarket.push.PushExtraConstants;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: fixed tabs, then the ad tabs; pop ad, floating bubble and push landing.
 */
@Route(path = "/app/home")
public class HomeTabActivity extends AppActivity<HomeTabPresenter> implements HomeTabContract.View {
    private LinearLayout llTabs;
    private FloatingView fvBubble;
    /** Per tab: its fragment (created on first show for ad tabs) and its ad (null for fixed tabs). */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<AdData.AdTabItem> tabAds = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private int current = -1;
    private AdData.AdItem bubble;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeTabComponent
                .builder()
                .appComponent(appComponent)
                .homeTabModule(new HomeTabModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_home_tab;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        llTabs = findViewById(R.id.ll_home_tabs);
        fvBubble = findViewById(R.id.fv_bubble);
        // Recreated (turned, or restored after being killed): the tab pages that the manager brings back are dropped and built anew.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) if (f.getId() == R.id.fl_home_content) restored.remove(f);
        restored.commitNowAllowingStateLoss();
        addTab(getString(R.string.screens_tab_home), null, HomeTabRecommendFragment.newInstance());
        addTab(getString(R.string.screens_tab_product), null, HomeTabProductFragment.newInstance());
        addTab(getString(R.string.screens_tab_mine), null, HomeTabMineFragment.newInstance());
        select(0);
        fvBubble.setClickListener(v -> onBubbleClick());
        mPresenter.queryTabAd();
        mPresenter.getBubbleNew();
        if (savedInstanceState == null) { // the pop ad and the push landing belong to a fresh start only
            mPresenter.queryPopAd();
            handlePush(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handlePush(intent);
    }

    /** An embedded web page starts its file picker from this activity, so the picked file is handed on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment && fragment.isVisible()) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Extras "type"/"landId" as PushReceiver puts them. */
    private void handlePush(Intent intent) {
        String type = intent.getStringExtra("type");
        String landId = intent.getStringExtra("landId");
        if (type == null || landId == null) return;
        switch (type) {
            case PushExtraConstants.PUSH_TYPE_URL:
                ActivityJumper.urlWebJump(this, landId);
                break;
            case PushExtraConstants.PUSH_TYPE_PRODUCT:
                mPresenter.queryProductDetail(landId, ActivityJumper.PV_ID_NOTIFY);
                break;
            case PushExtraConstants.PUSH_TYPE_TOPIC:
                ActivityJumper.topicPushJump(this, landId);
                break;
        }
    }

    private void addTab(String title, AdData.AdTabItem ad, Fragment fragment) {
        View tab = LayoutInflater.from(this).inflate(R.layout.screens_item_home_tab, llTabs, false);
        ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(title);
        final int index = tabViews.size();
        tab.setOnClickListener(v -> onTabClick(index));
        llTabs.addView(tab);
        tabViews.add(tab);
        fragments.add(fragment);
        tabAds.add(ad);
    }

    private void onTabClick(int index) {
        AdData.AdTabItem ad = tabAds.get(index);
        // Topic tabs and out-links open their own screen instead of being embedded.
        if (ad != null && (ad.getIsOutlink() != 0 || ad.getJumpTypeId() == 101)) {
            ActivityJumper.adJump(this, toAdItem(ad), ActivityJumper.PV_ID_BANNER);
            return;
        }
        select(index);
    }

    private void select(int index) {
        if (index == current) return;
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = adFragment(tabAds.get(index));
            fragments.set(index, fragment);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) ft.hide(fragments.get(current));
        if (fragment.isAdded()) ft.show(fragment);
        else ft.add(R.id.fl_home_content, fragment);
        ft.commitNowAllowingStateLoss();
        current = index;
        updateTabViews();
    }

    /** Product tabs follow the product's detail jump type as ActivityJumper does; other ads show their page. */
    private Fragment adFragment(AdData.AdTabItem ad) {
        if (ad.getJumpTypeId() == 102) {
            ProductReport report = new ProductReport();
            report.setProductId(ad.getJumpTarget());
            report.setRecommendId(ActivityJumper.PV_ID_MAIN_RECOMMEND);
            if (!AppSpUtils.getInstance().isTrialMode() && ad.getDetailJumpType() == JumpInfo.PRODUCT_JUMP_TYPE_WEB) {
                return WebViewFragment.newInstance(ad.getAdTitle(), ad.getJumpTarget(), report);
            }
            return ProductDetailFragment.newInstance(ad.getAdTitle(), ad.getJumpTarget(), report);
        }
        return WebViewFragment.newInstance(ad.getAdTitle(), ad.getJumpTarget(), null);
    }

    private AdData.AdItem toAdItem(AdData.AdTabItem ad) {
        AdData.AdItem item = new AdData().new AdItem();
        item.setAdId(ad.getAdId());
        item.setAdTitle(ad.getAdTitle());
        item.setJumpTypeId(ad.getJumpTypeId());
        item.setJumpTarget(ad.getJumpTarget());
        item.setMaterialUrl(ad.getMaterialUrl());
        return item;
    }

    private void updateTabViews() {
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == current;
            View tab = tabViews.get(i);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setTextColor(
                    ContextCompat.getColor(this, selected ? R.color.themeColor : R.color.colorText999));
            ImageView icon = tab.findViewById(R.id.iv_tab_icon);
            AdData.AdTabItem ad = tabAds.get(i);
            if (ad == null) {
                icon.setSelected(selected);
            } else {
                Glide.with(this).load(selected ? ad.getTabActiveImg() : ad.getTabUnActiveImg()).into(icon);
            }
        }
    }

    private void onBubbleClick() {
        if (bubble == null) return;
        if (bubble.getJumpTypeId() == 102) {
            mPresenter.queryProductDetail(bubble.getJumpTarget(), ActivityJumper.PV_ID_MAIN_RECOMMEND);
        } else {
            ActivityJumper.adJump(this, bubble, ActivityJumper.PV_ID_BANNER);
        }
    }

    @Override
    public void queryPopAdSuccess(AdData.AdItem adItem) {
        AdPopDialog dialog = new AdPopDialog(this);
        dialog.setAdItem(adItem);
        dialog.setItemClickListener(item -> {
            dialog.dismiss();
            ActivityJumper.adJump(this, item, ActivityJumper.PV_ID_POP);
        });
        dialog.show();
    }

    @Override
    public void queryTabAdEnd(List<AdData.AdTabItem> adTabItems) {
        if (adTabItems == null) return;
        for (AdData.AdTabItem ad : adTabItems) {
            addTab(ad.getAdTitle(), ad, null);
        }
        updateTabViews();
    }

    @Override
    public void queryBubbleNew(AdData.AdItem adItem) {
        bubble = adItem;
        fvBubble.setVisibility(View.VISIBLE);
        Glide.with(this).load(adItem.getMaterialUrl()).into(fvBubble);
    }

    @Override
    public void queryProductSuccess(ProductsBean.ListBean productData, int recommendId) {
        ActivityJumper.productJump(this, productData, recommendId);
    }

    /** Posted by GlobalHttpHandlerImpl when the login has expired. */
    @Subscriber(tag = "logout")
    public void onLogout(String event) {
        finish();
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
}
