/*
 * Builds the home recommend screen: a product list whose scrolling header holds a banner carousel,
 * a channel grid, a rolling text flipper and a bubble button. initData reads app meta-data, picks
 * a list or grid adapter and wires the header and buttons. It then calls recyclerView.refresh(),
 * which fires the loading listener and so refresh(). The presenter loads data, keeps the banner,
 * bubble, channel and flipper lists, and calls back updateBanner, updateChannel, updateBubble,
 * onRefresh, onLoadMore and onComplete. Each callback reads the presenter's lists to redraw its
 * own section, and product results land in the shared beans list.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.app.EventBusTags;
import cn.pritavio.loansupermarket.di.component.DaggerHomeTabRecommenedComponent;
import cn.pritavio.loansupermarket.di.module.HomeTabRecommenedModule;
import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ChannelItem;
import cn.pritavio.loansupermarket.entity.FlipperData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabRecommenedContract;
import cn.pritavio.loansupermarket.mvp.presenter.HomeTabRecommendPresenter;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppFragment;
import cn.pritavio.loansupermarket.mvp.ui.activity.MsgActivity;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.utils.CommUtils;
import cn.pritavio.loansupermarket.utils.DialogUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.third.Utils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * View side of the recommend contract; mPresenter is injected through setupFragmentComponent
 * before initData uses it.
 */
public class HomeTabRecommendFragment extends AppFragment<HomeTabRecommendPresenter>
        implements HomeTabRecommenedContract.View {

    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.messageButton)
    ImageButton messageButton;
    @BindView(R.id.serviceButton)
    ImageButton serviceButton;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.messageCountLabel)
    TextView messageCountLabel;
    @BindView(R.id.coverTipView)
    TextView coverTipView;

    /**
     * Built by switchRvAdapter as a list or grid adapter over beans; it must exist before initData
     * hands it to recyclerView.
     */
    private CommonAdapter<ProductsBean.ListBean> adapter;

    private GridLayout gridLayout;
    private ViewFlipper viewFlipper;
    private MZBannerView banner;
    private View tipView;

    /**
     * Backing list passed to whichever adapter is built; onRefresh clears it before appending a
     * new first page.
     */
    private List<ProductsBean.ListBean> beans = new ArrayList<>();
    private Button bubbleButton;
    /**
     * Running sum of vertical scroll deltas, compared with tipView's top to decide whether
     * coverTipView shows.
     */
    private int offsetY;

    /**
     * Request code for MsgActivity; onActivityResult re-queries the message count only for this
     * code.
     */
    public static final int REQUEST_ID_MSG = 99;

    /**
     * Read from the VEST_APP_ID meta-data; chooses list or grid item layouts here and in
     * getGridItem.
     */
    private int appid;

    public static HomeTabRecommendFragment newInstance() {
        HomeTabRecommendFragment fragment = new HomeTabRecommendFragment();
        return fragment;
    }

    /**
     * Builds the Dagger component with a module bound to this view and injects it, which fills
     * mPresenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeTabRecommenedComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .homeTabRecommenedModule(new HomeTabRecommenedModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_tab_recommened, container, false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData(Bundle savedInstanceState) {
        // Must be read before switchRvAdapter, which branches on appid to choose the layout
        // manager and item layout.
        appid = MetaDataUtil.getAppMetaDataInt(Utils.getContext(), "VEST_APP_ID");
        titleLabel.setText(MetaDataUtil.getAppMetaDataString(getContext(), "APP_NAME"));
        switchRvAdapter();
        // Inflated with no parent because it is attached later through addHeaderView, so it
        // scrolls with the products.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_header, null);
        gridLayout = (GridLayout) headerView.findViewById(R.id.gridLayout);
        viewFlipper = (ViewFlipper) headerView.findViewById(R.id.flipper);
        tipView = headerView.findViewById(R.id.tipView);
        bubbleButton = (Button) headerView.findViewById(R.id.loanButton);
        bubbleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when no bubble is loaded. Jump type 102 goes through
                // queryBannerProductDetail, answered in onBannerProductDetail; other types jump
                // straight through adJump.
                if (mPresenter.getBubbleData() != null) {
                    if (mPresenter.getBubbleData().getJumpTypeId() == 102) {
                        mPresenter.queryBannerProductDetail(mPresenter.getBubbleData().getJumpTarget(), ActivityJumper.PV_ID_MAIN_RECOMMEND);
                    } else {
                        ActivityJumper.adJump(getContext(), mPresenter.getBubbleData(), ActivityJumper.PV_ID_BANNER);
                    }
                }
            }
        });

        banner = (MZBannerView) headerView.findViewById(R.id.banner);  //banner
        // Banner pages advance every 5000 ms.
        banner.setDelayedTime(5000);
        banner.setBannerPageClickListener((view, position) -> {
            // Ignores a position at or past the current banner list size; otherwise it records the
            // click with bannerClick before navigating.
            if (mPresenter.getBannerList().size() > position) {
                AdData.AdItem adItem = mPresenter.getBannerList().get(position);
                mPresenter.bannerClick(adItem.getAdId());
               if (adItem.getJumpTypeId()== 102){
                   mPresenter.queryBannerProductDetail(adItem.getJumpTarget(),ActivityJumper.PV_ID_BANNER);
               }else {
                   ActivityJumper.adJump(getContext(), mPresenter.getBannerList().get(position), ActivityJumper.PV_ID_BANNER);
               }
            }
        });
        recyclerView.addHeaderView(headerView);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setAdapter(adapter);
        // Pull-down runs refresh(), and scrolling to the end runs loadMore; both spinners are
        // stopped in onComplete.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });


        //消息
        RxView.clicks(messageButton).subscribe(v->{  //跳转消息
            Intent intent =new Intent();
            intent.setClass(getContext(),MsgActivity.class);
            // Started for a result so that returning with RESULT_OK refreshes the unread count.
            startActivityForResult(intent,REQUEST_ID_MSG);
        });

        //弹出客服提示
        RxView.clicks(serviceButton).subscribe(v->{
            // Confirming the dialog copies the service contact ID to the clipboard and shows a
            // toast.
            DialogUtils.showMessageDialog(getContext(),"提醒","您有任何问题或建议可通过微信联系客服，微信号：kefuDemo01","复制微信号",true,d-> {
                CommUtils.copy("kefuDemo01", getContext());
                showMessage(getString(R.string.copy_ready));
            });
        });
        // The loading listener is set above, so this triggers onRefresh and thus refresh(). The
        // flipper and message count are queried only here, not on each pull-down refresh.
        recyclerView.refresh();
        mPresenter.queryFlipper();
        mPresenter.queryMsgCount();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Holds the total distance scrolled since the listener was added. For example,
                // with tipView's top at 300 and scrolls of 120 then 200, offsetY reaches 320 and
                // the cover tip shows.
                offsetY += dy;
                Log.d(TAG, "offsetY:" + offsetY + ";y:" + tipView.getTop());
                boolean isShow = offsetY >= tipView.getTop();
                coverTipView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void switchRvAdapter() {
        LogUtils.debugInfo(TAG, "APPID= " + appid);
            // Matching appid gives a one-column list with tag icons and a coloured rate; any other
            // value gives a two-column grid.
            if (appid == EventBusTags.APP_ID_JBD) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new CommonAdapter<ProductsBean.ListBean>(getContext(), R.layout.item_product_recommend_list, beans) {
                    @Override
                    public void convert(CommonViewHolder holder, ProductsBean.ListBean bean, int position) {
                        RecyclerView tags = holder.getView(R.id.rv_tag);
                        tags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        // getTagIcons is comma-separated; each piece is loaded as an image URL in
                        // a nested horizontal list, rebuilt on every bind.
                        String[] tagIcons = bean.getTagIcons().split(",");
                        CommonAdapter<String> adapterTags = new CommonAdapter<String>(getContext(), R.layout.recycler_item_tag_icon, Arrays.asList(tagIcons)) {
                            @Override
                            public void convert(CommonViewHolder holder, String s, int position) {
                                holder.setImageUrl(R.id.iv_tag, s);
                            }
                        };
                        tags.setAdapter(adapterTags);

                        // A range such as "1000-50000" splits into two parts and shows "50000".
                        // Without exactly one dash, the whole string is shown.
                        String[] moneyRange = bean.getMoneyRange().split("-");
                        String moneyStr;
                        if (moneyRange.length == 2) {
                            moneyStr = moneyRange[1];
                        } else {
                            moneyStr = bean.getMoneyRange();
                        }
                        SpannableString rate = new SpannableString(bean.getRateText());
                        // Colours from the fourth character to the end. A 7-character text keeps
                        // characters 0–2 plain and tints 3–6 with colorAccent; texts of 3
                        // characters or fewer stay plain.
                        if (rate.length() > 3) {
                            rate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), 3, rate.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        holder.setText(R.id.tv_name, bean.getProductName())
                                .setText(R.id.tvMoneyMost, moneyStr)
                                .setText(R.id.tvDescribeT, String.format(getString(R.string.item_describe_top), bean.getMoneyRange(), bean.getRateType()))
                                .setText(R.id.tvRecord, String.format(getString(R.string.item_describe_next), String.valueOf(bean.getLendNumber())))
                                .setText(R.id.tvRate, rate)
                                .setImageUrl(R.id.iv_icon, bean.getIconUrl())
                                .setOnItemClickListener(v -> {
                                    ActivityJumper.productJump(getContext(), bean, ActivityJumper.PV_ID_MAIN_RECOMMEND);
                                });
                    }
                };
            } else {
            // Two products per row in the grid variant.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new CommonAdapter<ProductsBean.ListBean>(getContext(), R.layout.item_product_recommend_grid, beans) {
                @Override
                public void convert(CommonViewHolder holder, ProductsBean.ListBean bean, int position) {
                    String[] moneyRange = bean.getMoneyRange().split("-");
                    String moneyStr;
                    if (moneyRange.length == 2) {
                        // For example, "500-3000" becomes "最高：3000".
                        moneyStr = "最高：" + moneyRange[1];
                    } else {
                        moneyStr = "最高：" + bean.getMoneyRange();
                    }
                    holder.setText(R.id.nameLabel, bean.getProductName())
                            .setText(R.id.moneyMaxLabel, moneyStr)
                            .setText(R.id.sloganLabel, bean.getSlogan())
                            .setImageUrl(R.id.logoIv, bean.getIconUrl())
                            .setOnItemClickListener(v -> {
                                ActivityJumper.productJump(getContext(), bean, ActivityJumper.PV_ID_MAIN_RECOMMEND);
                            });
                }
            };
            }
    }

    /**
     * Starts four separate queries; each section redraws when its own update callback arrives, so
     * sections may refresh in any order.
     */
    private void refresh() {

        mPresenter.queryChannel();
        mPresenter.queryBanner();
        mPresenter.queryBubble();
        mPresenter.refresh();
    }

    @Override
    public void setData(@Nullable Object data) {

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
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    /**
     * Stops banner autoplay while the fragment is off screen; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewFlipper is set only in initData, hence the null check.
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    @Override
    public void updateBanner() {
        // Hides the banner when the list is empty. Otherwise it sets the new pages and pauses then
        // starts the banner to restart autoplay over them.
        if (mPresenter.getBannerList().size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setPages(mPresenter.getBannerList(), new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            banner.pause();
            banner.start();
        }
    }

    /**
     * createView inflates one page and keeps its ImageView; onBind loads the item's material URL
     * into it with Glide.
     */
    public static class BannerViewHolder implements MZViewHolder<AdData.AdItem> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, AdData.AdItem data) {
            Glide.with(context).load(data.getMaterialUrl()).into(mImageView);
        }
    }
    @Override
    public void updateChannel() {
        // Clears old cells first so repeated updates do not stack duplicates; one cell is added
        // per channel item.
        gridLayout.removeAllViews();
        for (ChannelItem item : mPresenter.getTypeList()) {
            View v = LayoutInflater.from(getContext()).inflate(getGridItem(), null);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // On Lollipop and later, weight 1 on both specs splits the grid evenly; older versions
            // keep default params.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            }
            v.setLayoutParams(params);
            gridLayout.addView(v);
            textView.setText(item.getChannelName());
            Glide.with(getContext()).load(item.getChannelIcon()).into(imageView);
            v.setOnClickListener(view -> {
                // Product-type channels fetch details tagged with the channel page id; others open
                // as topics.
                if (item.getJumpTypeId() == ActivityJumper.JUMP_ID_PRODUCT) {
                    mPresenter.queryBannerProductDetail(item.getJumpTarget(), ActivityJumper.PV_ID_MAIN_CHANNEL);
                } else {
                    ActivityJumper.topicJump(getActivity(), item);
                }
            });
        }
    }

    /**
     * Uses the same appid test as switchRvAdapter, so header cells match the chosen product
     * layout.
     */
    private int getGridItem() {
        return EventBusTags.APP_ID_JBD == appid ? R.layout.grid_item_new : R.layout.grid_item;
    }

    @Override
    public void updateBubble() {
        // No bubble data hides the button, so its click handler's null check only matters if data
        // changes after showing.
        if (mPresenter.getBubbleData() == null) {
            bubbleButton.setVisibility(View.GONE);
        } else {
            bubbleButton.setVisibility(View.VISIBLE);
            bubbleButton.setText(mPresenter.getBubbleData().getAdTitle());
        }

    }

    @Override
    public void onRefresh(List<ProductsBean.ListBean> dates) {
        // Clearing first makes a refresh replace the list, while onLoadMore only appends.
        beans.clear();
        adapter.appendListData(dates);
    }

    @Override
    public void onLoadMore(List<ProductsBean.ListBean> dates) {
        adapter.appendListData(dates);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNoMore() {
        // Tells the list there are no further pages, stopping later load-more triggers.
        recyclerView.setNoMore(true);
    }

    @Override
    public void onListError() {

    }

    @Override
    public void onComplete() {
        // One completion callback serves both refresh and load-more, so both spinners are ended
        // here.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        hideLoading();
    }

    @Override
    public void updateFlipper() {
        // Rebuilds the flipper with one left-aligned, 13sp grey TextView per item's getRealTime,
        // then flips every 4000 ms with push-up animations.
        viewFlipper.removeAllViews();
        for (FlipperData.FlipperItem item : mPresenter.getFlipperItems()) {
            TextView view = new TextView(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
            view.setText(item.getRealTime());
            view.setTextSize(13);
            view.setTextColor(getResources().getColor(R.color.colorText999));
            viewFlipper.addView(view);
        }
        viewFlipper.setAutoStart(true);
        viewFlipper.setFlipInterval(4000);
        viewFlipper.startFlipping();
        viewFlipper.setOutAnimation(getActivity(), R.anim.push_up_out);
        viewFlipper.setInAnimation(getActivity(), R.anim.push_up_in);
    }

    @Override
    public void updateMsgCount(int count) {
        // Caps the badge: 150 shows "99+", 5 shows "5". A count of 0 is hidden as INVISIBLE,
        // keeping its layout space.
        messageCountLabel.setText(count > 99 ? "99+" : "" + count);
        messageCountLabel.setVisibility(count > 0 ? View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from MsgActivity re-queries the count; mPresenter is checked in
        // case the fragment has no injected presenter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ID_MSG) {
                if (mPresenter != null) {
                    mPresenter.queryMsgCount();
                }
            }
        }
    }

    @Override
    public void onBannerProductDetail(ProductsBean.ListBean bean, int recommendId) {
        ActivityJumper.productJump(getContext(),bean,recommendId);
    }
}
