/*
 * Shows one day's summary in a dialog. The day string arrives in the arguments, and a
 * DatePickerPresenter created in onCreateView loads it at once. The presenter answers through
 * getDataInfo or getNullData, which fill or clear the total, the tag containers and the empty
 * view.
 */
package pritavio.loanmarket.trialmode.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import co.lujun.androidtagview.TagContainerLayout;
import pritavio.loanmarket.trialmode.R;
import pritavio.loanmarket.trialmode.presenter.DatePickerPresenter;
import pritavio.loanmarket.trialmode.presenter.IView.IDatePickerView;
import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;
import pritavio.loanmarket.trialmode.ui.domain.DataInfo;

/**
 * 某一天：日期、合计、各标签及金额；当天没有账单时显示空状态
 */
public class DatePickerDialogFragment extends DialogFragment implements IDatePickerView<DataInfo> {
    private static final String ARG_DAY = "day";

    /**
     * These view fields are used right after ButterKnife.bind with no lookup of their own, so that
     * binding must fill them.
     */
    TextView day_tv;
    TextView total_money;
    TextView close_tv;
    TagContainerLayout tag_bill_money;
    TagContainerLayout tag_bill_menu;

    private Unbinder mUnbinder;
    private View mEmptyView;

    /** @param day yyyy-MM-dd */
    public static DatePickerDialogFragment newInstance(String day) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DAY, day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the layout shows the day itself.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trial_dialog_date_picker, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mEmptyView = view.findViewById(R.id.trial_picker_empty_tv);
        // Reading the day from the arguments keeps it when the system recreates the fragment.
        String day = getArguments().getString(ARG_DAY);
        day_tv.setText(day);
        // The presenter queries and calls back before the view is returned, so the callbacks find
        // the views already inflated and bound.
        new DatePickerPresenter(getActivity(), this).loadDay(day);
        return view;
    }

    @Override
    public void getDataInfo(DataInfo mDataInfo) {
        total_money.setText(getString(R.string.trial_total, AddBillBean.format(mDataInfo.getTotal())));
        tag_bill_menu.setTags(mDataInfo.getTags());
        // Tags and amounts are set from the parallel lists, so the nth name lines up with the nth
        // amount.
        tag_bill_money.setTags(mDataInfo.getMoneys());
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void getNullData() {
        // An empty day shows a total of "0.00" and clears both containers, so nothing is left over
        // from an earlier result.
        total_money.setText(getString(R.string.trial_total, AddBillBean.format(0)));
        tag_bill_menu.removeAllTags();
        tag_bill_money.removeAllTags();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    void close_tv() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the dialog's view goes away.
        mUnbinder.unbind();
    }
}
