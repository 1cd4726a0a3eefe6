/*
 * Shows one topic: a header view with the topic's name, description and image sits above a paged
 * list of its products. initData reads the title and topic id from the intent, builds the list and
 * adapter, asks the presenter for the topic details, then starts the first refresh. The list's
 * refresh and load-more gestures call the presenter with the topic id. The presenter answers
 * through the callbacks here: updateTopicHeader, onRefresh or onLoadMore with products, then
 * onComplete, onEmpty or onNoMore. listBeans is shared between those callbacks and the adapter.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerTopicComponent;
import cn.pritavio.loansupermarket.di.module.TopicModule;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.TopicInfo;
import cn.pritavio.loansupermarket.mvp.contract.TopicContract;
import cn.pritavio.loansupermarket.mvp.presenter.TopicPresenter;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.utils.CommUtils;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 专题: the topic header over its products, paged.
 */
@Route(path = "/app/topic")
public class TopicActivity extends AppActivity<TopicPresenter> implements TopicContract.View {
    private XRecyclerView xrv;
    private LinearLayout llEmpty;
    private View header;
    private String title;
    private String topicId;
    /**
     * This is the list the adapter is built over; onRefresh empties it before new rows arrive.
     */
    private final List<ProductsBean.ListBean> listBeans = new ArrayList<>();
    private CommonAdapter<ProductsBean.ListBean> adapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTopicComponent
                .builder()
                .appComponent(appComponent)
                .topicModule(new TopicModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_topic;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        topicId = getIntent().getStringExtra("topicId");
        // Falls back to the generic topic screen string until updateTopicHeader can supply the
        // topic's own name.
        ToolbarUtil.setToolbar(this, TextUtils.isEmpty(title) ? getString(R.string.screens_topic) : title, 0);
        xrv = findViewById(R.id.xrv);
        llEmpty = findViewById(R.id.ll_empty);
        // Tapping the empty view hides it and restarts loading from the first page.
        llEmpty.setOnClickListener(v -> {
            llEmpty.setVisibility(View.GONE);
            xrv.refresh();
        });
        CommUtils.setXrv(xrv, this);
        // Inflated with the list as parent but not attached, so its layout params fit the list;
        // addHeaderView then places it above the rows.
        header = LayoutInflater.from(this).inflate(R.layout.screens_topic_header, xrv, false);
        xrv.addHeaderView(header);
        // Both callbacks pass the same topicId read from the intent, unchanged even when it is
        // null.
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh(topicId);
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore(topicId);
            }
        });
        adapter = new CommonAdapter<ProductsBean.ListBean>(this, R.layout.item_product_list, listBeans) {
            @Override
            public void convert(CommonViewHolder holder, ProductsBean.ListBean bean, int position) {
                RecyclerView tags = (RecyclerView) holder.getView(R.id.rv_tag);
                tags.setLayoutManager(new LinearLayoutManager(TopicActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // The tag field is a comma-separated list of icon URLs: "a.png,b.png" gives two
                // icons, and an empty or null field gives none.
                List<String> tagIcons = TextUtils.isEmpty(bean.getTagIcons()) ? new ArrayList<>() : Arrays.asList(bean.getTagIcons().split(","));
                tags.setAdapter(new CommonAdapter<String>(TopicActivity.this, R.layout.recycler_item_tag_icon, tagIcons) {
                    @Override
                    public void convert(CommonViewHolder holder, String tagIcon, int position) {
                        holder.setImageUrl(R.id.iv_tag, tagIcon);
                    }
                });
                // Example: range "1000-5000" gives "额度1000-5000元" of length 12, and the span from
                // index 2 to 11 colors just "1000-5000".
                SpannableString money = new SpannableString("额度" + bean.getMoneyRange() + "元");
                // The text is longer than 3 only when the range text is not empty, so an empty
                // range leaves the label uncolored.
                if (money.length() > 3) {
                    money.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themeColor)), 2, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Tapping a row opens the product through ActivityJumper, tagged with the topic
                // list's PV id.
                holder.setText(R.id.tv_name, bean.getProductName())
                        .setText(R.id.sloganLabel, bean.getSlogan())
                        .setText(R.id.rateLabel, bean.getRateText())
                        .setText(R.id.moneyRangeLabel, money)
                        .setImageUrl(R.id.iv_icon, bean.getIconUrl())
                        .setOnItemClickListener(v -> ActivityJumper.productJump(TopicActivity.this, bean, ActivityJumper.PV_ID_PRODUCT_LIST_TOPIC));
            }
        };
        xrv.setAdapter(adapter);
        // Topic details and the first product page are requested separately; the header fills in
        // when the presenter calls updateTopicHeader.
        mPresenter.queryTopic(topicId);
        // Runs after the loading listener is set, so this refresh reaches the presenter.
        xrv.refresh();
    }

    @Override
    public void updateTopicHeader() {
        TopicInfo info = mPresenter.getTopicInfo();
        // With nothing loaded yet, the header keeps its layout defaults.
        if (info == null) return;
        ((TextView) header.findViewById(R.id.tv_topic_name)).setText(info.getTopicName());
        ((TextView) header.findViewById(R.id.tv_topic_desc)).setText(info.getTopicDesc());
        Glide.with(this).load(info.getTopicImg()).into((ImageView) header.findViewById(R.id.iv_topic_img));
        // Replaces the toolbar title only when the intent gave none.
        if (TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title)).setText(info.getTopicName());
        }
    }

    @Override
    public void onRefresh(List<ProductsBean.ListBean> productList) {
        // Clearing first makes a refresh replace the rows instead of adding the first page after
        // the old ones.
        listBeans.clear();
        adapter.appendListData(productList);
    }

    @Override
    public void onLoadMore(List<ProductsBean.ListBean> productList) {
        adapter.appendListData(productList);
    }

    @Override
    public void onComplete() {
        // Called after both refresh and load-more, so both indicators are stopped whichever one
        // ran.
        xrv.loadMoreComplete();
        xrv.refreshComplete();
        hideLoading();
    }

    @Override
    public void onEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMore() {
        // Marks the list as exhausted so further scrolling stops triggering onLoadMore.
        xrv.setNoMore(true);
    }

    @Override
    public void onListError() {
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
