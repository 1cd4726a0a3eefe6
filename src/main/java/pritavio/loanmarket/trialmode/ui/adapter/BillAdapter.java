/*
 * Lists bills, optionally with a footer row. When built with a non-null IAdapterView, the count is
 * one more than the list, and the last position is a footer. Binding that footer asks the view for
 * the next page once per load cycle, until setNoMore. Row taps then call adapterEditBill. Without
 * an IAdapterView it is a plain list. mLoading blocks repeat requests and is cleared by setData
 * and append. mNoMore stops requests for good until setData.
 */
package pritavio.loanmarket.trialmode.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pritavio.loanmarket.trialmode.R;
import pritavio.loanmarket.trialmode.presenter.IView.IAdapterView;
import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;

/**
 * 账单列表。带 IAdapterView 时末尾有"加载更多"一行：显示到它就加载下一页，点账单即修改
 */
public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private final List<AddBillBean> mList = new ArrayList<>();
    private final IAdapterView mAdapterView;
    /**
     * Posting to the main looper runs the load request after the current bind pass. The data
     * changes and notify calls it leads to therefore happen outside RecyclerView's layout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDayClickListener mDayListener;
    private boolean mNoMore;
    private boolean mLoading;

    public interface OnDayClickListener {
        void onDayClick(String day);
    }

    public BillAdapter(IAdapterView adapterView) {
        mAdapterView = adapterView;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mDayListener = listener;
    }

    public AddBillBean getItem(int position) {
        return mList.get(position);
    }

    public void setData(List<AddBillBean> list) {
        mList.clear();
        mList.addAll(list);
        // A new data set restarts paging, so the footer may request again.
        mNoMore = mLoading = false;
        notifyDataSetChanged();
    }

    public void append(List<AddBillBean> list) {
        int start = mList.size();
        mList.addAll(list);
        mLoading = false;
        // New rows are inserted after the old ones. The footer's position shifts to the new size,
        // and it is rebound there so it can ask for the next page.
        notifyItemRangeInserted(start, list.size());
        if (mAdapterView != null) notifyItemChanged(mList.size());
    }

    public void setNoMore() {
        mNoMore = true;
        // Rebinding the footer changes its text to "no more" and stops further requests.
        if (mAdapterView != null) notifyItemChanged(mList.size());
    }

    @Override
    public int getItemCount() {
        return mList.size() + (mAdapterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without an IAdapterView the count equals the list size, so position == size never occurs
        // and no footer is shown.
        return position == mList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.trial_item_footer : R.layout.trial_item_bill;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) v).setText(mNoMore ? R.string.trial_no_more : R.string.trial_load_more);
            // Asks only once per cycle. mLoading stays true until append or setData brings the
            // next result.
            if (!mNoMore && !mLoading) {
                mLoading = true;
                mHandler.post(mAdapterView::adapterLoadMoreDate);
            }
            return;
        }
        final AddBillBean bill = mList.get(position);
        TextView day = v.findViewById(R.id.trial_item_bill_day);
        day.setText(bill.getDay());
        ((TextView) v.findViewById(R.id.trial_item_bill_tag)).setText(bill.getTag());
        ((TextView) v.findViewById(R.id.trial_item_bill_money)).setText(AddBillBean.format(bill.getMoney()));
        if (mDayListener != null) day.setOnClickListener(view -> mDayListener.onDayClick(bill.getDay()));
        // The position is read at click time, so the row edited matches the current list even
        // after inserts above it.
        if (mAdapterView != null) v.setOnClickListener(view -> mAdapterView.adapterEditBill(holder.getAdapterPosition()));
    }
}
