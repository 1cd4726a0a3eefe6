/*
 * Shows a paged list of loan products filtered by a ProductQueryParam. newInstance puts the param
 * in the arguments, and initData reads it and then builds the XRecyclerView. That view's
 * pull-to-refresh and load-more gestures go to the presenter with the current type, sort and money
 * range. The presenter answers through onRefresh, onLoadMore, onEmpty, onNoMore and onComplete.
 * The EventBus subscribers and typeId() change the shared queryParam in place and then trigger a
 * refresh, so each later request uses the latest filter.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.app.EventBusTags;
import cn.pritavio.loansupermarket.di.component.DaggerProductListComponent;
import cn.pritavio.loansupermarket.di.module.ProductListModule;
import cn.pritavio.loansupermarket.entity.MoneyRange;
import cn.pritavio.loansupermarket.entity.ProductQueryParam;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.contract.ProductListContract;
import cn.pritavio.loansupermarket.mvp.presenter.ProductListPresenter;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppFragment;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.utils.CommUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.third.Utils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 产品列表
 */

public class ProductListFragment extends AppFragment<ProductListPresenter> implements ProductListContract.View {


    /**
     * Builds the Dagger component with a ProductListModule wrapping this view and injects this
     * fragment.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerProductListComponent
                .builder()
                .appComponent(appComponent)
                .productListModule(new ProductListModule(this))
                .build()
                .inject(this);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before initXrv because switchAdapter chooses the item layout from appid.
        appid = MetaDataUtil.getAppMetaDataInt(Utils.getContext(), "VEST_APP_ID");
        if (getArguments() != null) {
            // Without a "param" argument nothing is set up. The subscribers and typeId then do
            // nothing, because each of them checks for a null queryParam.
            queryParam = getArguments().getParcelable("param");
            if (queryParam != null) {
                initXrv();

                //空页面的点击重新刷新页面
                RxView.clicks(llEmpty).subscribe(v -> {
                    llEmpty.setVisibility(View.GONE);
                    xrv.refresh();
                });
            }
        }
    }


    private CommonAdapter<ProductsBean.ListBean> adapter;
    /**
     * Given to whichever adapter switchAdapter builds; onRefresh clears it before appending a new
     * first page.
     */
    private List<ProductsBean.ListBean> beans = new ArrayList<>();
    /**
     * Current filter shared by refresh, loadMore, the event subscribers and typeId.
     */
    private ProductQueryParam queryParam;
    @BindView(R.id.recyclerView)
    XRecyclerView xrv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private int appid;

    public static ProductListFragment newInstance(ProductQueryParam param) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", param);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces only the money bounds and keeps typeId and sort. A null range is ignored, and so is
     * an event that arrives before the view is bound or without a param.
     */
    @Subscriber(tag = "MoneyRangeUpdate")
    public void moneyRangeUpdate(MoneyRange range) {
        if (range != null) {
            if (xrv != null && queryParam != null) {
                queryParam.setMoneyMin(range.getMoneyMin());
                queryParam.setMoneyMax(range.getMoneyMax());
                xrv.refresh();
            }
        }
    }

    /**
     * The sort value is stored as received, null included, and then the list reloads from the
     * first page.
     */
    @Subscriber(tag = "SortUpdate")
    public void sortUpdate(String sort) {
        if (xrv != null && queryParam != null) {
            queryParam.setSort(sort);
            xrv.refresh();
        }
    }

    /**
     * 外部刷新
     */
    public void typeId(String typeId) {
        // Switching type resets the money bounds and the sort to empty strings, so the new type
        // loads without the earlier filters.
        if (xrv != null && queryParam != null) {
            queryParam.setTypeId(typeId);
            queryParam.setMoneyMin("");
            queryParam.setMoneyMax("");
            queryParam.setSort("");
            xrv.refresh();
        }
    }

    private void initXrv() {
        CommUtils.setXrv(xrv, getContext());
        // Sends XRecyclerView's pull-down gesture to refresh() and its scroll-to-bottom gesture to
        // loadMore().
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // The adapter must exist before setAdapter. The refresh() call that follows starts the
        // first load through onRefresh of the listener.
        switchAdapter();
        xrv.setAdapter(adapter);
        xrv.refresh();
    }

    private void switchAdapter() {
        // A VEST_APP_ID of 106 selects the newer item layout and passes PV_ID_MAIN_RECOMMEND to
        // productJump. Every other id uses the older layout and passes PV_ID_PRODUCT_LIST_HISTORY.
        if (EventBusTags.APP_ID_JBD == appid) {
            adapter = new CommonAdapter<ProductsBean.ListBean>(getContext(), R.layout.recycler_item_products_new, beans) {
                @Override
                public void convert(CommonViewHolder holder, ProductsBean.ListBean bean, int position) {

                    setTags(holder, bean);
                    // Shows the upper bound when the range has exactly one "-". For example,
                    // "1000-5000" shows "5000", while "5000" or "1-2-3" is shown whole.
                    String[] moneyRange = bean.getMoneyRange().split("-");
                    String moneyStr;
                    if (moneyRange.length == 2) {
                        moneyStr = moneyRange[1];
                    } else {
                        moneyStr = bean.getMoneyRange();
                    }
                    // Colours the characters from index 3 to the end with colorAccent, so a
                    // 7-character text gets a span over 3..7. Texts of 3 characters or fewer stay
                    // plain.
                    SpannableString rate = new SpannableString(bean.getRateText());
                    if (rate.length() > 3) {
                        rate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ProductListFragment.this.getContext(), R.color.colorAccent)), 3, rate.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    holder
                            .setText(R.id.tv_name, bean.getProductName())
                            .setText(R.id.tvMoneyMost, moneyStr)
                            .setText(R.id.tvDescribeT, String.format(getString(R.string.item_describe_top), bean.getMoneyRange(), bean.getRateType()))
                            .setText(R.id.tvRecord, String.format(getString(R.string.item_describe_next), String.valueOf(bean.getLendNumber())))
                            .setText(R.id.tvRate, rate)
                            .setImageUrl(R.id.iv_icon, bean.getIconUrl())
                            .setOnItemClickListener(v -> {
                                // The listener captures this row's bean, so a click opens the
                                // product bound to that row.
                                ActivityJumper.productJump(ProductListFragment.this.getContext(), bean, ActivityJumper.PV_ID_MAIN_RECOMMEND);
                            });
                }
            };
        } else {
            // This older layout shows the product fields as they arrive, with no splitting or
            // colouring.
            adapter = new CommonAdapter<ProductsBean.ListBean>(getContext(), R.layout.recycler_item_products, beans) {
                @Override
                public void convert(CommonViewHolder holder, ProductsBean.ListBean bean, int position) {
                    setTags(holder, bean);
                    holder
                            .setText(R.id.tv_name, bean.getProductName())
                            .setText(R.id.tv_money, bean.getMoneyRange())
                            .setText(R.id.tv_money_down, bean.getMoneyDown())
                            .setText(R.id.tv_rate, bean.getRateText())
                            .setText(R.id.tv_period, bean.getPeriod())
                            .setText(R.id.tv_explain, bean.getSlogan())
                            .setImageUrl(R.id.iv_icon, bean.getIconUrl())
                            .setOnItemClickListener(v -> {
                                ActivityJumper.productJump(ProductListFragment.this.getContext(), bean, ActivityJumper.PV_ID_PRODUCT_LIST_HISTORY);
                            });
                }
            };
        }
    }

    private void setTags(CommonViewHolder holder, ProductsBean.ListBean bean) {
        // Each time a row is bound, its nested horizontal list gets a new layout manager and a new
        // adapter.
        RecyclerView tags = (RecyclerView) holder.getView(R.id.rv_tag);
        tags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Uses the same comma split as the detail dialog, so "a,b" gives two tag icons.
        String[] tagIcons = bean.getTagIcons().split(",");
        CommonAdapter<String> adapterTags = new CommonAdapter<String>(getContext(), R.layout.recycler_item_tag_icon, Arrays.asList(tagIcons)) {
            @Override
            public void convert(CommonViewHolder holder, String s, int position) {
                holder.setImageUrl(R.id.iv_tag, s);
            }
        };
        tags.setAdapter(adapterTags);
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        // Sends the current filter values; which page to fetch next is left to the presenter.
        mPresenter.loadMore(queryParam.getTypeId(), queryParam.getSort(), queryParam.getMoneyMin(), queryParam.getMoneyMax());
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Hides a previous empty state before each reload; onEmpty shows it again if this result
        // is also empty.
        llEmpty.setVisibility(View.GONE);
        mPresenter.refresh(queryParam.getTypeId(), queryParam.getSort(), queryParam.getMoneyMin(), queryParam.getMoneyMax());
    }


    @Override
    public void setData(Object data) {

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
     * Replaces the list with the first page and scrolls to the top, so a filter change never
     * leaves the old scroll position.
     */
    @Override
    public void onRefresh(List<ProductsBean.ListBean> dates) {
        beans.clear();
        adapter.appendListData(dates);
        xrv.scrollToPosition(0);
    }

    @Override
    public void onLoadMore(List<ProductsBean.ListBean> dates) {
        // Adds the next page after the rows already shown.
        adapter.appendListData(dates);
    }

    @Override
    public void onEmpty() {
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMore() {
        // Tells XRecyclerView that no further pages exist.
        xrv.setNoMore(true);
    }

    @Override
    public void onListError() {

    }

    /**
     * The same callback ends both kinds of request, so it stops both the load-more and the refresh
     * indicators whichever one was running.
     */
    @Override
    public void onComplete() {
        xrv.loadMoreComplete();
        xrv.refreshComplete();
    }
}
