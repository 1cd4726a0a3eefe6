/*
 * Creates or edits one bill, mBill, in a dialog. A tag is picked from the default tags or from
 * custom ones and kept in mTag. save parses the amount, writes the bill through EditBillPresenter,
 * and tells the host activity through OnBillChangedListener. The presenter then reloads the bill's
 * day into a footer-less BillAdapter shown below. The add-another button saves and starts a fresh
 * bill for the same day and tag. The presenter's database helper is closed in onDestroyView.
 */
package pritavio.loanmarket.trialmode.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;
import pritavio.loanmarket.trialmode.R;
import pritavio.loanmarket.trialmode.base.Presenter.IView.IBaseView;
import pritavio.loanmarket.trialmode.presenter.EditBillPresenter;
import pritavio.loanmarket.trialmode.presenter.IView.IEditBillView;
import pritavio.loanmarket.trialmode.ui.adapter.BillAdapter;
import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;

/**
 * 记一笔 / 修改账单：金额、标签(常用或自定义)，下方列出当天已记的账单
 */
public class EditBillDialogFragment extends DialogFragment implements IEditBillView, IBaseView {
    private static final String ARG_BILL = "bill";

    /**
     * These view fields are used right after ButterKnife.bind with no lookup of their own, so that
     * binding must fill them.
     */
    TextView noTv;
    TextView yesTv;
    ImageView addB_img;
    ImageView addTag_img;
    EditText editMoney;
    TagContainerLayout addTag;
    TagContainerLayout defaultTag;
    RecyclerView mRecyclerView;

    private Unbinder mUnbinder;
    private EditBillPresenter<EditBillDialogFragment> mPresenter;
    private BillAdapter mAdapter;
    private TextView mTagTv;
    private AddBillBean mBill;
    private String mTag;

    /** 账单被保存后，宿主页面据此刷新 */
    public interface OnBillChangedListener {
        void onBillChanged();
    }

    /** @param bill 要修改的账单；null 为今天新记一笔 */
    public static EditBillDialogFragment newInstance(AddBillBean bill) {
        EditBillDialogFragment fragment = new EditBillDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BILL, bill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trial_dialog_edit_bill, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mTagTv = view.findViewById(R.id.trial_edit_bill_tag_tv);
        // Missing arguments or a null bill fall through to a new bill dated today, with amount 0
        // and no tag.
        mBill = getArguments() == null ? null : (AddBillBean) getArguments().getSerializable(ARG_BILL);
        if (mBill == null) {
            mBill = new AddBillBean(0, null, AddBillBean.today());
        } else {
            ((TextView) view.findViewById(R.id.trial_edit_bill_title)).setText(R.string.trial_edit_bill);
            // An existing bill shows its amount in the two-decimal form, and the title switches to
            // edit mode.
            editMoney.setText(AddBillBean.format(mBill.getMoney()));
        }
        List<String> defaults = Arrays.asList(getResources().getStringArray(R.array.trial_default_tags));
        defaultTag.setTags(defaults);
        TagView.OnTagClickListener pick = (position, text) -> selectTag(text);
        defaultTag.setOnTagClickListener(pick);
        addTag.setOnTagClickListener(pick);
        // A custom tag of an edited bill is added to the custom row so its selected tag appears
        // among the choices.
        if (mBill.getTag() != null && !defaults.contains(mBill.getTag())) addTag.addTag(mBill.getTag());
        // A bill without a tag starts with the first default tag, so mTag is never null when save
        // runs.
        selectTag(mBill.getTag() != null ? mBill.getTag() : defaults.get(0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null IAdapterView gives a plain list with no footer and no tap-to-edit.
        mAdapter = new BillAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new EditBillPresenter<>(getActivity(), this);
        // Lists the bills already recorded on this bill's day.
        mPresenter.loadDay(mBill.getDay());
        return view;
    }

    private void selectTag(String tag) {
        mTag = tag;
        mTagTv.setText(getString(R.string.trial_tag_selected, tag));
    }

    @Override
    public void getAddBillList(List<AddBillBean> mAddList) {
        mAdapter.setData(mAddList);
    }

    /** 保存当前这一笔；金额为空或不是数字时提示并拒绝 */
    private boolean save() {
        double money;
        try {
            // "12.5" parses to 12.5. An empty field or text such as "abc" throws
            // NumberFormatException and is rejected with a toast, leaving mBill unchanged.
            money = Double.parseDouble(editMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), R.string.trial_money_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        mBill.setMoney(money);
        mBill.setTag(mTag);
        // Inserts on the first save and sets the bill's id, so saving the same bean again updates
        // that row.
        mPresenter.save(mBill);
        // Only a host that implements the listener refreshes. LauncherActivity does, reloading its
        // first page.
        if (getActivity() instanceof OnBillChangedListener) ((OnBillChangedListener) getActivity()).onBillChanged();
        return true;
    }

    void noTv() {
        dismiss();
    }

    void yesTv() {
        if (save()) dismiss();
    }

    void addB_img() {
        if (save()) {
            // A fresh bean with id 0 makes the next save insert a new row instead of overwriting
            // the one just saved. It keeps the same day and tag.
            mBill = new AddBillBean(0, mTag, mBill.getDay());
            editMoney.setText("");
        }
    }

    void addTag_img() {
        final EditText input = new EditText(getContext());
        input.setHint(R.string.trial_tag_hint);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.trial_add_tag_title)
                .setView(input)
                .setPositiveButton(R.string.trial_ok, (dialog, which) -> {
                    String tag = input.getText().toString().trim();
                    // A blank entry adds and selects nothing.
                    if (tag.isEmpty()) return;
                    // An existing custom tag is not added twice, but it is still selected.
                    if (!addTag.getTags().contains(tag)) addTag.addTag(tag);
                    selectTag(tag);
                })
                .setNegativeButton(R.string.trial_cancel, null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Closes the presenter's BillDbHelper along with the view.
        mPresenter.onDestroy();
    }
}
