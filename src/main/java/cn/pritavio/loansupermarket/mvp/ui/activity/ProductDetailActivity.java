/*
 * Shows one loan product's details. Intent extras supply the title, the product id and an optional
 * report to the presenter. With no product id the screen closes; otherwise content stays hidden
 * while the detail and productPv requests run. updateProduct fills the views once the presenter
 * holds the product and wires the apply button to the web view, or to a toast in trial mode.
 * Sharing needs the product's jump data: doShare first asks the presenter for it, and
 * getJumpDataSuccess calls doShare again to open the share dialog. Activity results are forwarded
 * to the UMShare SDK, and the dialog's refresh callback reloads the detail.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.ui.JumpInfo;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;
import cn.pritavio.loansupermarket.mvp.view.ShapedImageView;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;

public class ProductDetailActivity extends AppActivity<ProductDetailPresenter>
        implements ProductDetailContract.View, WebShareDialogFragment.WebViewRefreshListener {
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.logoIv) ShapedImageView logoIv;
    @BindView(R.id.iv_x) ImageView ivX;
    @BindView(R.id.ll_prompt) LinearLayout llPrompt;
    @BindView(R.id.nextButton) TextView nextButton;
    @BindView(R.id.nameTv) TextView nameTv;
    @BindView(R.id.amountTv) TextView amountTv;
    @BindView(R.id.tv_describe) TextView tvDescribe;
    @BindView(R.id.tv_rate) TextView tvRate;
    @BindView(R.id.tv_range) TextView tvRange;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_explain) TextView tvExplain;
    @BindView(R.id.tv_condition) TextView tvCondition;
    @BindView(R.id.tv_flow) TextView tvFlow;
    @BindView(R.id.tv_rate_label) TextView tv_rate_label;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.rv_tags) RecyclerView rvTags;


    /**
     * Intent extra keys; each one is optional when starting this screen.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PRODUCT_ID = "productId";
    /**
     * Value must be a Parcelable ProductReport.
     */
    public static final String EXTRA_REPORT = "report";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this view in the module and injects mPresenter before initData
        // uses it.
        DaggerProductDetailComponent.builder()
                .appComponent(appComponent)
                .productDetailModule(new ProductDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share action, handled as R.id.ab_share in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.action_button_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes without setting a result, unlike the message screen.
                finish();
                break;
            case R.id.ab_share:
                doShare();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, getString(R.string.product), 0);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_TITLE)) {
            // Shown in the toolbar title right away; updateProduct later overwrites it with the
            // product name.
            title.setText(intent.getStringExtra(EXTRA_TITLE));
        }
        if (intent.hasExtra(EXTRA_PRODUCT_ID)) {
            mPresenter.setProductId(intent.getStringExtra(EXTRA_PRODUCT_ID));
        }
        if (intent.hasExtra(EXTRA_REPORT)) {
            mPresenter.setReport((ProductReport) intent.getParcelableExtra(EXTRA_REPORT));
        }
        // With no product id in the presenter, nothing can be queried, so the screen closes at
        // once.
        if (TextUtils.isEmpty(mPresenter.getProductId())) {
            finish();
        } else {
            // Hidden until updateProduct has data, so an unfilled layout is never shown.
            scrollView.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            mPresenter.queryProductDetail();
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

    @SuppressLint("CheckResult")
    @Override public void updateProduct() {
        // If the presenter has no product, the content and the apply button stay invisible.
        if (mPresenter.getProductBean() != null) {
            scrollView.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            final ProductsBean.ListBean bean = mPresenter.getProductBean();
            title.setText(bean.getProductName());
            nameTv.setText(bean.getProductName());
            int applyCount = bean.getLendNumber();
            // The count is capped for display: 12345 gives "9999+", while 9999 gives "9999".
            String amountText = applyCount >= 10000 ? "9999+" : applyCount + "";
            amountTv.setText(amountText);
            tvDescribe.setText(bean.getSlogan());
            tvRate.setText(bean.getRateVal());
            tvRange.setText(bean.getMoneyRange());
            String period = bean.getPeriod();
            // Drops the four-character label prefix when the period starts with it, leaving only
            // the text after it. A null period is passed on unchanged.
            if (bean.getPeriod() != null && bean.getPeriod().startsWith("贷款期限")) {
                period = bean.getPeriod().substring(4);
            }
            tvDate.setText(period);
            tvExplain.setText(bean.getIntroduction());
            tvCondition.setText(bean.getApplyTerm());
            tvFlow.setText(bean.getApplyProcedure());
            // Rate type goes into the label's format string, for example a type "X" gives the
            // label with "(X)" appended.
            tv_rate_label.setText(String.format("参考利率(%s)", bean.getRateType()));
            rvTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Comma-separated icon URLs, one tag image each. "a,b" gives two tags, and an empty
            // string gives a single empty entry.
            String[] tags = bean.getTagIcons().split(",");
            CommonAdapter<String> adapterTags = new CommonAdapter<String>(this, R.layout.recycler_item_tag_icon, Arrays.asList(tags)) {
                @Override
                public void convert(CommonViewHolder holder, String tagIcon, int position) {
                    holder.setImageUrl(R.id.iv_tag, tagIcon);
                }
            };
            rvTags.setAdapter(adapterTags);
            Glide.with(this).load(bean.getIconUrl()).into(logoIv);
            RxView.clicks(ivX).subscribe(o -> llPrompt.setVisibility(View.GONE));
            RxView.clicks(nextButton).subscribe(o -> {
                // Trial mode only shows a success toast and never opens the product page.
                if (AppSpUtils.getInstance().isTrialMode()) {
                    ToastUtils.showShort("申请成功");
                } else {
                    // Checks the presenter's product again at click time rather than using the
                    // captured bean.
                    if (mPresenter.getProductBean() != null) {
                        JumpInfo jumpInfo = new JumpInfo();
                        jumpInfo.setJumTitle(mPresenter.getProductBean().getProductName());
                        jumpInfo.setJumpTarget(mPresenter.getProductBean().getProductId());

                        // A report is passed on only when one came in the extras. It carries this
                        // product's id plus the incoming recommend id.
                        ProductReport report = null;
                        if (mPresenter.getReport() != null) {
                            report = new ProductReport();
                            report.setProductId(mPresenter.getProductBean().getProductId());
                            report.setRecommendId(mPresenter.getReport().getRecommendId());
                        }
                        ActivityJumper.jumpToWebViewActivity(this, jumpInfo, report);
                    }
                }
            });
        }
    }

    @Override public void getJumpDataSuccess() {
        // Jump data is now present, so this second doShare call takes the dialog branch.
        doShare();
    }

    private void doShare() {
        // Does nothing until a product is loaded.
        if (mPresenter != null && mPresenter.getProductBean() != null) {
            if (mPresenter.getJumpData() == null) {
                // First share attempt only requests the jump URL; the dialog opens from
                // getJumpDataSuccess.
                mPresenter.getProductJumpUrl();
            } else {
                final ProductsBean.ListBean bean = mPresenter.getProductBean();
                ShareInfo shareInfo = new ShareInfo();
                // App name comes from the manifest meta-data. title_b adds the product name and
                // slogan to the same prefix.
                shareInfo.setTitle(MetaDataUtil.getAppMetaDataString(this, "APP_NAME") + "推荐产品");
                shareInfo.setTitle_b(MetaDataUtil.getAppMetaDataString(this, "APP_NAME") + "推荐产品：" + bean.getProductName() + "-" + bean.getSlogan());
                shareInfo.setDescription(bean.getProductName() + "-" + bean.getSlogan());
                // No cover image; only the text and the URL are shared.
                shareInfo.setCoverUrl(null);
                // The link shared is the jump data's ad link, not a URL built from the product id.
                shareInfo.setUrl(mPresenter.getJumpData().getAdJumpLink());
                WebShareDialogFragment fragment = WebShareDialogFragment.getInstance(shareInfo, this);
                fragment.show(getSupportFragmentManager(), "share");
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so the share SDK receives what its platform screens
        // return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The URL argument is ignored; a refresh from the share dialog simply re-queries the product
     * detail.
     */
    @Override public void onRefresh(String url) {
        if (mPresenter != null) mPresenter.queryProductDetail();
    }
}
