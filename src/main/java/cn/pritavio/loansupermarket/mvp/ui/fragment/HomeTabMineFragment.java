/*
 * Drives the user's own tab: it picks one of two layouts by an integer read from app metadata,
 * shows the login profile kept in shared preferences, and routes clicks on each row to navigation,
 * sharing, rating, cache clearing or logout. initView must read appid before inflating, because
 * getLayoutId and initData both branch on it. initData then wires the clicks, draws the stored
 * profile, calls mPresenter.getUserInfo() and shows the cache size. updateUserInfo redraws the
 * profile at start and again when the detail screen returns OK for request 100.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.app.AppConfig;
import cn.pritavio.loansupermarket.app.EventBusTags;
import cn.pritavio.loansupermarket.di.component.DaggerHomeTabMineComponent;
import cn.pritavio.loansupermarket.di.module.HomeTabMineModule;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.share.ShareInfoBean;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabMineContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;
import cn.pritavio.loansupermarket.mvp.presenter.HomeTabMinePresenter;
import cn.pritavio.loansupermarket.mvp.ui.AppFragment;
import cn.pritavio.loansupermarket.mvp.ui.activity.AboutAsActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserInfoActivity;
import cn.pritavio.loansupermarket.mvp.ui.dialogfragment.ShareDialogFragment;
import cn.pritavio.loansupermarket.mvp.view.ItemLayout;
import cn.pritavio.loansupermarket.mvp.view.ShapedImageView;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.CommUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.third.Utils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataCleanManager;
import com.jess.arms.utils.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HomeTabMineFragment extends AppFragment<HomeTabMinePresenter> implements HomeTabMineContract.View {


    public static HomeTabMineFragment newInstance() {
        return new HomeTabMineFragment();
    }

    @BindView(R.id.iv_header)
    ShapedImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.item_download_manager)
    ItemLayout itemDownloadManager;
    @BindView(R.id.item_browserecords)
    ItemLayout itemBrowserecords;
    @BindView(R.id.item_recommend)
    ItemLayout itemRecommend;
    @BindView(R.id.item_praise)
    ItemLayout itemPraise;
    @BindView(R.id.item_cash_clean)
    ItemLayout itemCashClean;
    @BindView(R.id.item_about)
    ItemLayout itemAbout;
    @BindView(R.id.item_signout)
    ItemLayout itemSignout;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    /**
     * Metadata id compared with EventBusTags.APP_ID_JBD to choose the layout and whether the extra
     * exit view is wired; it holds the int default 0 until initView sets it.
     */
    private int appid;
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerHomeTabMineComponent
                .builder()
                .appComponent(appComponent)
                .homeTabMineModule(new HomeTabMineModule(this))
                .build()
                .inject(this);

    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appid = MetaDataUtil.getAppMetaDataInt(Utils.getContext(), "VEST_APP_ID");
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    private int getLayoutId() {
        return  EventBusTags.APP_ID_JBD == appid ? R.layout.fragment_home_tab_mine_new : R.layout.fragment_home_tab_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the layout chosen for this id has tvExit, so the lookup and its click binding are
        // limited to that case.
        if (EventBusTags.APP_ID_JBD == appid) {
            TextView tvExit = getView().findViewById(R.id.tvExit);
            RxView.clicks(tvExit).subscribe(o -> CommUtils.exitLogin(getActivity()));
        }
        initClicks();
        updateUserInfo();
        // Relies on mPresenter having been injected by setupFragmentComponent; a null presenter
        // would throw here.
        mPresenter.getUserInfo();
        // If measuring the cache fails, the stack trace is printed and the cache row keeps
        // whatever value it already had.
        try {
            String size = DataCleanManager.getTotalCacheSize(getContext());
            itemCashClean.setValue(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The disposables returned by subscribe are not kept, so each click stream lasts as long as
     * its view.
     */
    @SuppressLint("CheckResult")
    private void initClicks() {
        //点击详情
        RxView.clicks(llDetail)
                .subscribe(v -> {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserInfoActivity.class);
                    // Request code 100 is the one onActivityResult checks before refreshing the
                    // profile.
                    startActivityForResult(intent, 100);
                });

        //点击产品下载管理
        RxView.clicks(itemDownloadManager)
                .subscribe(v -> ARouter.getInstance().build("/app/download").navigation());

        //点击浏览记录
        RxView.clicks(itemBrowserecords)
                .subscribe(v -> ARouter.getInstance().build("/app/productHistory").navigation());

        //点击推荐
        RxView.clicks(itemRecommend)
                .subscribe(v -> {
                    doShare();
                });

        //点击好评
        RxView.clicks(itemPraise)
                .subscribe(v -> CommUtils.raise(getActivity(), MetaDataUtil.getAppMetaDataString(getContext(), "APP_ID")));

        //点击缓存
        RxView.clicks(itemCashClean)
                .subscribe(v -> clearCash());

        //点击关于我们
        RxView.clicks(itemAbout)
                .subscribe(v -> startActivity(new Intent(getContext(), AboutAsActivity.class)));
        //点击退出
        RxView.clicks(itemSignout)
                .subscribe(v -> CommUtils.exitLogin(getActivity()));
    }

    /**
     * Clears all caches and re-measures them inside the Observable, so both run when createBase's
     * chain is subscribed rather than at call time. The emitter sends one size and never
     * completes; an exception thrown by the clear or measure calls goes to onError, which is
     * handled by the presenter's error handler.
     */
    private void clearCash() {
        ObservableFactory.getInstance().createBase(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                DataCleanManager.clearAllCache(getContext());
                String size = DataCleanManager.getTotalCacheSize(getContext());
                emitter.onNext(size);
            }
        }), this).subscribe(new ErrorHandleSubscriber<String>(mPresenter.getmErrorHandler()) {
            @Override
            public void onNext(String s) {
                // hideLoading is called only on a successful emission.
                hideLoading();
                itemCashClean.setValue(s);
            }
        });
    }

    private void doShare() {
        ShareInfoBean info = new ShareInfoBean();
        info.setTitle(getString(R.string.app_name));
        info.setDescription(getString(R.string.sheare_content));
        // No cover image is given; the share carries only the app name, the share text and the
        // configured URL.
        info.setCoverUrl(null);
        info.setUrl(AppConfig.getShareUrl());
        ShareDialogFragment.getInstance(info).show(getActivity().getSupportFragmentManager(), "share");
    }

    @Override
    public void setData(Object data) {

    }


    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Throws at once on a null intent instead of passing it on to ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile is refreshed only when UserInfoActivity reports
        // success for request 100.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            updateUserInfo();
        }
    }

    @Override
    public void updateUserInfo() {
        //设置信息
        LoginData inf = AppSpUtils.getInstance().getLoginData();
        // With no stored login data, the logout flow runs and none of the profile views are
        // touched.
        if (inf == null) {
            CommUtils.exitLogin(getActivity());
        } else {
            String nickName = inf.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                // An empty nickname falls back to the APP_NAME metadata plus a suffix, e.g.
                // APP_NAME "Loan" shows "Loan用户".
                nickName = MetaDataUtil.getAppMetaDataString(getContext(), "APP_NAME") + "用户";
            }
            tvName.setText(nickName);
            tvId.setText(inf.getUserMobile());
            // The avatar is loaded only when a head URL exists; otherwise ivHeader keeps its
            // current image.
            if (!TextUtils.isEmpty(inf.getHeadUrls())) {
                Glide.with(getActivity()).load(inf.getHeadUrls()).into(ivHeader);
            }
        }

    }


}
