/*
 * Shows one loan product's details. newInstance packs the title, product id and report into the
 * arguments, and initData hands them to the presenter, then starts the detail query and a
 * page-view call. The presenter answers through updateProduct, which fills and reveals the views
 * that initData hid. Sharing takes two steps: doShare asks the presenter for the jump data when it
 * is missing, and getJumpDataSuccess calls doShare again so the share dialog opens. The share
 * dialog's refresh callback runs the detail query again.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerProductDetailComponent;
import cn.pritavio.loansupermarket.di.module.ProductDetailModule;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.contract.ProductDetailContract;
import cn.pritavio.loansupermarket.mvp.presenter.ProductDetailPresenter;
import cn.pritavio.loansupermarket.mvp.share.ShareInfo;
import cn.pritavio.loansupermarket.mvp.share.WebShareDialogFragment;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppFragment;
import cn.pritavio.loansupermarket.mvp.ui.JumpInfo;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.mvp.view.ShapedImageView;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;

public class ProductDetailFragment extends AppFragment<ProductDetailPresenter> implements ProductDetailContract.View, WebShareDialogFragment.WebViewRefreshListener {
    /**
     * Argument keys written by newInstance and read back by initData; a key absent from the bundle
     * leaves the matching presenter value unset.
     */
    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_PRODUCT_ID = "productId";

    public static final String EXTRA_REPORT = "report";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_x)
    ImageView ivX;
    @BindView(R.id.logoIv)
    ShapedImageView logoIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.amountTv)
    TextView amountTv;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_rate_label)
    TextView tv_rate_label;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.nextButton)
    TextView nextButton;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Passes the values through the fragment's arguments Bundle rather than fields, so initData
     * can read them with the same keys; the report travels as a Parcelable.
     */
    public static ProductDetailFragment newInstance(String title, String productId, ProductReport report) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_PRODUCT_ID, productId);
        bundle.putParcelable(EXTRA_REPORT, report);

        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injection sets mPresenter, which initData, the view callbacks and the click handlers all
        // call.
        DaggerProductDetailComponent.builder().appComponent(appComponent).productDetailModule(new ProductDetailModule(this)).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the share action; its id ab_share is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.action_button_share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item starts doShare and consumes the event; any other item falls through to
        // the base class.
        switch (item.getItemId()) {
            case R.id.ab_share:
                doShare();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Title and id are applied only if present; the product id is read back from the presenter
        // below, so a missing key means no request is made.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_TITLE)) {
                title.setText(bundle.getString(EXTRA_TITLE));
            }
            if (bundle.containsKey(EXTRA_PRODUCT_ID)) {
                mPresenter.setProductId(bundle.getString(EXTRA_PRODUCT_ID));
            }
            if (bundle.containsKey(EXTRA_REPORT)) {
                mPresenter.setReport(bundle.getParcelable(EXTRA_REPORT));
            }
            // The content and apply button are hidden with INVISIBLE until updateProduct shows
            // them. With an empty id the fragment keeps its inflated layout and sends neither
            // request.
            if (!TextUtils.isEmpty(mPresenter.getProductId())) {
                scrollView.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                mPresenter.queryProductDetail();
                mPresenter.productPv();
            }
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

    }

    @Override
    @SuppressLint("CheckResult")
    public void updateProduct() {
        // A null bean means nothing has loaded yet, so the views stay hidden and no handlers are
        // attached.
        if (mPresenter.getProductBean() != null) {
            scrollView.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            ProductsBean.ListBean bean = mPresenter.getProductBean();
            title.setText(bean.getProductName());
            nameTv.setText(bean.getProductName());
            // The lend count is capped for display: 12000 and 10000 both show "9999+", while 9999
            // shows "9999".
            String amountText = (bean.getLendNumber() >= 10000) ? "9999+" : bean.getLendNumber() + "";
            amountTv.setText(amountText);
            tvDescribe.setText(bean.getSlogan());
            tvRate.setText(bean.getRateVal());
            tvRange.setText(bean.getMoneyRange());
            String period = bean.getPeriod();
            // A period that starts with the four-character label has those characters cut off by
            // substring(4), so only the value after the label is shown; a null period is set as
            // is.
            if (bean.getPeriod() != null && bean.getPeriod().startsWith("贷款期限")) {
                period = bean.getPeriod().substring(4);
            }
            tvDate.setText(period);
            tvExplain.setText(bean.getIntroduction());
            tvCondition.setText(bean.getApplyTerm());
            tvFlow.setText(bean.getApplyProcedure());
            // The rate type is put in parentheses inside the rate label text.
            tv_rate_label.setText(String.format("参考利率(%s)", bean.getRateType()));

            rvTags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Tag icons come as one comma-separated string, and each piece becomes one image URL
            // in the horizontal list. For example "a.png,b.png" gives two items; split drops
            // trailing empty pieces.
            String[] tagIcons = bean.getTagIcons().split(",");
            CommonAdapter<String> adapterTags = new CommonAdapter<String>(getContext(), R.layout.recycler_item_tag_icon, Arrays.asList(tagIcons)) {
                @Override
                public void convert(CommonViewHolder holder, String tagIcon, int position) {
                    holder.setImageUrl(R.id.iv_tag, tagIcon);
                }
            };
            rvTags.setAdapter(adapterTags);

            // Glide ties the logo load to this fragment's lifecycle.
            Glide.with(this)
                    .load(bean.getIconUrl())
                    .into(logoIv);

            // The close icon only hides the prompt bar; nothing brings it back in this code.
            RxView.clicks(ivX)
                    .subscribe(v -> llPrompt.setVisibility(View.GONE));
            // The click reads the presenter's bean at tap time. It passes the product name as
            // title and the product id as target. A report is built only when one came in through
            // the arguments, and it carries the current product id with the incoming recommend id;
            // otherwise null is passed.
            RxView.clicks(nextButton).subscribe(v -> {
                if (mPresenter.getProductBean() != null) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setJumTitle(mPresenter.getProductBean().getProductName());
                    jumpInfo.setJumpTarget(mPresenter.getProductBean().getProductId());
                    ProductReport report = null;
                    if (mPresenter.getReport() != null) {
                        report = new ProductReport();
                        report.setProductId(mPresenter.getProductBean().getProductId());
                        report.setRecommendId(mPresenter.getReport().getRecommendId());
                    }
                    ActivityJumper.jumpToWebViewActivity(getContext(), jumpInfo, report);
                }
            });
        }

    }

    @Override
    public void getJumpDataSuccess() {
        // Reached after the presenter has fetched the jump data, so this second doShare takes the
        // branch that opens the dialog.
        doShare();
    }

    /**
     * The first call with no jump data only requests it; the dialog appears on the callback.
     * Nothing happens before the product bean has loaded.
     */
    private void doShare() {
        if (mPresenter != null && mPresenter.getProductBean() != null) {
            if (mPresenter.getJumpData() == null) {
                mPresenter.getProductJumpUrl();
            } else {
                ProductsBean.ListBean bean = mPresenter.getProductBean();
                ShareInfo shareInfo = new ShareInfo();
                // Both titles start with the APP_NAME meta-data value. title_b and the description
                // add the product name and slogan joined by "-", and no cover image is set.
                shareInfo.setTitle(MetaDataUtil.getAppMetaDataString(getContext(), "APP_NAME") + "推荐产品");
                shareInfo.setTitle_b(MetaDataUtil.getAppMetaDataString(getContext(), "APP_NAME") + "推荐产品：" + bean.getProductName() + "-" + bean.getSlogan());
                shareInfo.setDescription(bean.getProductName() + "-" + bean.getSlogan());
                shareInfo.setCoverUrl(null);
                // The shared link is the ad jump link from the fetched jump data.
                shareInfo.setUrl(mPresenter.getJumpData().getAdJumpLink());

                WebShareDialogFragment.getInstance(shareInfo, this)
                        .show(getFragmentManager(), "share");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so share flows that come back through an
        // activity result can complete.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(String url) {
        // Ignores the url and runs the detail query again, which leads to another updateProduct
        // call.
        if (mPresenter != null) {
            mPresenter.queryProductDetail();
        }
    }
}
