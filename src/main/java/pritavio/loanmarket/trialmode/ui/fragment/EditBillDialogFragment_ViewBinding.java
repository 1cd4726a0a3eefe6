/*
 * Connects an EditBillDialogFragment to views in its layout. Four views (noTv, yesTv, addB_img,
 * addTag_img) become fields and forward debounced clicks to the fragment's methods of the same
 * names. editMoney, addTag, defaultTag and mRecyclerView are bound as fields only. The constructor
 * performs every lookup up front, and unbind() must be called at most once; it clears both the
 * fields and the listeners.
 */
package pritavio.loanmarket.trialmode.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import pritavio.loanmarket.trialmode.R;

public class EditBillDialogFragment_ViewBinding implements Unbinder {
  private EditBillDialogFragment target;

  /**
   * Each clickable view is also held here because unbind() nulls the fragment's fields first, and
   * these references are what let the listeners be removed afterwards.
   */
  private View noTvView;

  private View yesTvView;

  private View addB_imgView;

  private View addTag_imgView;

  @UiThread
  public EditBillDialogFragment_ViewBinding(final EditBillDialogFragment target, View source) {
    this.target = target;

    View view;
    // When the id is absent, findRequiredView throws an exception naming this field and method. A
    // layout missing any of these ids therefore stops binding at that point and leaves the later
    // fields unset.
    view = Utils.findRequiredView(source, R.id.edit_bill_noTv, "field 'noTv' and method 'noTv'");
    target.noTv = Utils.castView(view, R.id.edit_bill_noTv, "field 'noTv'", TextView.class);
    noTvView = view;
    // The debouncing listener drops further clicks that arrive before its posted re-enable runs,
    // so a burst of taps within one main-thread pass calls noTv() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_bill_yesTv, "field 'yesTv' and method 'yesTv'");
    target.yesTv = Utils.castView(view, R.id.edit_bill_yesTv, "field 'yesTv'", TextView.class);
    yesTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yesTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_bill_addB_img, "field 'addB_img' and method 'addB_img'");
    target.addB_img = Utils.castView(view, R.id.edit_bill_addB_img, "field 'addB_img'", ImageView.class);
    addB_imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addB_img();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_bill_addTag_img, "field 'addTag_img' and method 'addTag_img'");
    target.addTag_img = Utils.castView(view, R.id.edit_bill_addTag_img, "field 'addTag_img'", ImageView.class);
    addTag_imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag_img();
      }
    });
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_bill_edit, "field 'editMoney'", EditText.class);
    target.addTag = Utils.findRequiredViewAsType(source, R.id.edit_bill_addTag, "field 'addTag'", TagContainerLayout.class);
    target.defaultTag = Utils.findRequiredViewAsType(source, R.id.edit_bill_defaultTag, "field 'defaultTag'", TagContainerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_bill_RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBillDialogFragment target = this.target;
    // A cleared target means unbind() already ran; throwing here keeps the later
    // setOnClickListener calls from hitting null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noTv = null;
    target.yesTv = null;
    target.addB_img = null;
    target.addTag_img = null;
    target.editMoney = null;
    target.addTag = null;
    target.defaultTag = null;
    target.mRecyclerView = null;

    noTvView.setOnClickListener(null);
    noTvView = null;
    yesTvView.setOnClickListener(null);
    yesTvView = null;
    addB_imgView.setOnClickListener(null);
    addB_imgView = null;
    addTag_imgView.setOnClickListener(null);
    addTag_imgView = null;
  }
}
