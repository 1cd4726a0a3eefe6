/*
 * Binds views from an inflated layout into the fields of a DatePickerDialogFragment and wires the
 * close view's clicks to target.close_tv(). The constructor does every lookup and the listener
 * setup at once. unbind() later nulls each bound field and detaches the listener. It may run only
 * once per binding, because a second call finds target already null and throws.
 */
package pritavio.loanmarket.trialmode.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import pritavio.loanmarket.trialmode.R;

public class DatePickerDialogFragment_ViewBinding implements Unbinder {
  private DatePickerDialogFragment target;

  private View closeTvView;

  @UiThread
  public DatePickerDialogFragment_ViewBinding(final DatePickerDialogFragment target, View source) {
    this.target = target;

    View view;
    target.day_tv = Utils.findRequiredViewAsType(source, R.id.dialog_picker_day_tv, "field 'day_tv'", TextView.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.dialog_picker_total_money, "field 'total_money'", TextView.class);
    // The close view is looked up as a plain View first so the same reference can be cast into
    // close_tv and also receive the listener; a missing id throws with this description in its
    // message.
    view = Utils.findRequiredView(source, R.id.dialog_picker_close_tv, "field 'close_tv' and method 'close_tv'");
    target.close_tv = Utils.castView(view, R.id.dialog_picker_close_tv, "field 'close_tv'", TextView.class);
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close_tv();
      }
    });
    target.tag_bill_money = Utils.findRequiredViewAsType(source, R.id.picker_tag_bill_money, "field 'tag_bill_money'", TagContainerLayout.class);
    target.tag_bill_menu = Utils.findRequiredViewAsType(source, R.id.picker_tag_bill_menu, "field 'tag_bill_menu'", TagContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day_tv = null;
    target.total_money = null;
    target.close_tv = null;
    target.tag_bill_money = null;
    target.tag_bill_menu = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
