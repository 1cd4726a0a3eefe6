/*
 * Shows one loan product's details in a dialog with no frame and a transparent window background.
 * getInstance stores the product in the fragment's arguments, and onCreate reads it back into
 * detail. onViewCreated runs after that and uses detail to fill the text fields, the logo and a
 * horizontal row of tag icons. The close button, a tap on the root layout, and a touch outside the
 * dialog all dismiss it.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonAdapter;
import cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter.CommonViewHolder;

import com.bumptech.glide.Glide;

import java.util.Arrays;

/**
 * 产品详情
 */

public class ProductDetailDialogFragment extends AppCompatDialogFragment {

    /**
     * Key under which getInstance writes the product and onCreate reads it back, so both must use
     * this same key.
     */
    private static final String PRODUCT_DETAIL = "productDetail";
    /**
     * Product being shown; set in onCreate from the arguments, so it comes from the Bundle both on
     * first creation and when the system recreates the fragment.
     */
    private ProductsBean.ListBean detail;

    /**
     * Passes the product through setArguments rather than a constructor, so a fragment the system
     * recreates from its saved arguments still has the same product.
     */
    public static ProductDetailDialogFragment getInstance(ProductsBean.ListBean detail) {
        ProductDetailDialogFragment dialogFragment = new ProductDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PRODUCT_DETAIL, detail);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detail = getArguments().getParcelable(PRODUCT_DETAIL);
        // Must run in onCreate, before the dialog is built, for the no-frame style and the Holo
        // light theme to apply to it.
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog's content view is set, which
        // happens only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own drawing is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.product_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView logoIv = (ImageView) view.findViewById(R.id.logoIv);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        TextView amountTv = (TextView) view.findViewById(R.id.amountTv);
        TextView tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        TextView tvRate = (TextView) view.findViewById(R.id.tv_rate);
        TextView tvRange = (TextView) view.findViewById(R.id.tv_range);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        TextView tvExplain = (TextView) view.findViewById(R.id.tv_explain);
        TextView tvCondition = (TextView) view.findViewById(R.id.tv_condition);
        TextView tvFlow = (TextView) view.findViewById(R.id.tv_flow);
        TextView tv_rate_label = (TextView) view.findViewById(R.id.tv_rate_label);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.closeButton);
        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailDialogFragment.this.dismiss();
            }
        });
        // A tap anywhere on the root layout that no child view handles also dismisses the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailDialogFragment.this.dismiss();
            }
        });
        // Glide ties the image load to the activity's lifecycle and fills logoIv asynchronously.
        Glide.with(getActivity()).load(detail.getIconUrl()).into(logoIv);
        nameTv.setText(detail.getProductName());
        tvDescribe.setText(detail.getSlogan());
        tvRate.setText(detail.getRateVal());
        tvRange.setText(detail.getMoneyRange());

        String period = detail.getPeriod();
        // Strips the four-character leading "贷款期限" label, so "贷款期限3-12个月" becomes "3-12个月". A
        // period without that prefix, including null, is shown as it is.
        if (detail.getPeriod() != null && detail.getPeriod().startsWith("贷款期限")) {
            period = detail.getPeriod().substring(4);
        }
        tvDate.setText(period);
        tvExplain.setText(detail.getIntroduction());
        tvCondition.setText(detail.getApplyTerm());
        tvFlow.setText(detail.getApplyProcedure());
        // Counts of 10000 or more show as "9999+", so 12345 gives "9999+" and 9999 gives "9999".
        // Concatenating with "" yields a String, so setText(int) is never called with a count as a
        // resource id.
        amountTv.setText(detail.getLendNumber() >= 10000 ? "9999+" : "" + detail.getLendNumber());
        // Wraps the rate type in the label, so a rate type X gives "参考利率(X)".
        tv_rate_label.setText(String.format("参考利率(%s)", detail.getRateType()));

        RecyclerView tags = (RecyclerView) view.findViewById(R.id.rv_tags);
        tags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The tag icons arrive as one comma-separated string, and each piece becomes one icon
        // item. For example, "a.png,b.png" gives two icons.
        String[] tagIcons = detail.getTagIcons().split(",");
        CommonAdapter<String> adapterTags = new CommonAdapter<String>(getContext(), R.layout.recycler_item_tag_icon, Arrays.asList(tagIcons)) {
            @Override
            public void convert(CommonViewHolder holder, String s, int position) {
                holder.setImageUrl(R.id.iv_tag, s);
            }
        };
        tags.setAdapter(adapterTags);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back press cancels the dialog, and together with the next line so does a touch outside
        // it.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
