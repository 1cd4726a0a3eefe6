/*
 * Lists the products the user has viewed, in a list with pull-to-refresh and load-more. initXrv
 * connects the list's refresh and load-more gestures to the presenter and starts the first
 * refresh. The presenter reports back through onRefresh, onLoadMore, onEmpty, onNoMore and
 * onComplete. listBeans is the adapter's backing list, so clearing it and then appending through
 * the adapter keeps the two in step. The empty view also works as a retry button.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerProductHistoryComponent;
import cn.pritavio.loansupermarket.di.module.ProductHistoryModule;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.contract.ProductHistoryContract;
import cn.pritavio.loansupermarket.mvp.presenter.ProductHistoryPresenter;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.utils.CommUtils;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ARouter registers this screen under the path so other screens can open it by name.
 */
@Route(path = "/app/productHistory")
public class ProductHistoryActivity extends AppActivity<ProductHistoryPresenter> implements ProductHistoryContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Handed to the adapter constructor and shared with it; onRefresh clears it directly.
     */
    private List<ProductsBean.ListBean> listBeans = new ArrayList<>();
    private CommonAdapter<ProductsBean.ListBean> adapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerProductHistoryComponent
                .builder()
                .appComponent(appComponent)
                .productHistoryModule(new ProductHistoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_product_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, "浏览记录", 0);
        initXrv();
        // Tapping the empty view hides it and starts a refresh, which goes to the presenter
        // through the loading listener.
        RxView.clicks(llEmpty)
                .subscribe(v -> {
                    llEmpty.setVisibility(View.GONE);
                    xrv.refresh();
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initXrv() {
        CommUtils.setXrv(xrv, this);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });

        // Each row builds a fresh tag adapter on every bind, because recycled holders may show a
        // different product.
        adapter = new CommonAdapter<ProductsBean.ListBean>(this, R.layout.item_product_list, listBeans) {
            @Override
            public void convert(CommonViewHolder holder, ProductsBean.ListBean bean, int position) {
                RecyclerView tags = (RecyclerView) holder.getView(R.id.rv_tag);
                tags.setLayoutManager(new LinearLayoutManager(ProductHistoryActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // The same comma split as on the detail screen: each piece is one tag icon URL.
                String[] tagIcons = bean.getTagIcons().split(",");
                CommonAdapter<String> adapterTags = new CommonAdapter<String>(ProductHistoryActivity.this, R.layout.recycler_item_tag_icon, Arrays.asList(tagIcons)) {
                    @Override
                    public void convert(CommonViewHolder holder, String tagIcon, int position) {
                        holder.setImageUrl(R.id.iv_tag, tagIcon);
                    }
                };
                tags.setAdapter(adapterTags);

                // The text is a two-character prefix, the range and a one-character suffix. The
                // span covers index 2 up to length-1, which is only the range. For example, range
                // "1000-5000" gives length 12 and colors indices 2 to 10. With an empty range the
                // length is 3 and no span is set.
                SpannableString spanString = new SpannableString("额度" + bean.getMoneyRange() + "元");
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.themeColor));
                if (spanString.length() > 3) {
                    spanString.setSpan(span, 2, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //数据绑定与事件
                holder.setText(R.id.tv_name, bean.getProductName())
                        .setText(R.id.sloganLabel, bean.getSlogan())
                        .setText(R.id.rateLabel, bean.getRateText())
                        .setText(R.id.moneyRangeLabel, spanString)
                        .setImageUrl(R.id.iv_icon, bean.getIconUrl())
                        .setOnItemClickListener(v -> {
                            // Opening a product goes through ActivityJumper with the history
                            // page-view id, so the visit is tagged as coming from this list.
                            ActivityJumper.productJump(ProductHistoryActivity.this, bean, ActivityJumper.PV_ID_PRODUCT_LIST_HISTORY);
                        });
            }
        };
        xrv.setAdapter(adapter);
        // Starts the first load; this calls the onRefresh listener above and so presenter.refresh.
        xrv.refresh();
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
        finish();
    }

    @Override
    public void onRefresh(List<ProductsBean.ListBean> dates) {
        // Clearing first makes a refresh replace the rows instead of adding to them.
        listBeans.clear();
        adapter.appendListData(dates);
    }

    @Override
    public void onLoadMore(List<ProductsBean.ListBean> dates) {
        adapter.appendListData(dates);
    }

    @Override
    public void onListError() {

    }

    @Override
    public void onEmpty() {
        // The empty view stays visible until its own click handler hides it.
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMore() {
        // Stops further load-more requests until the list is reset.
        xrv.setNoMore(true);
    }

    @Override
    public void onComplete() {
        // Both indicators are ended, because the same completion callback follows a refresh or a
        // load-more.
        xrv.loadMoreComplete();
        xrv.refreshComplete();
        hideLoading();
    }
}
