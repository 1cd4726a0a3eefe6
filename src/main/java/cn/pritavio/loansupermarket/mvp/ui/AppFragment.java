/*
 * A base fragment that owns at most one blocking loading dialog. showLoading replaces any dialog
 * already visible, hideLoading dismisses it, and onDestroyView dismisses a visible dialog so it
 * does not outlive the fragment's view.
 */
package cn.pritavio.loansupermarket.mvp.ui;

import android.view.Gravity;
import android.widget.FrameLayout;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.view.CommonDialog;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

public abstract class AppFragment<P extends IPresenter> extends BaseFragment<P> {
    private CommonDialog dialogLoading;

    public void showLoading(){
        // A visible dialog is dismissed before the reference is overwritten; otherwise it would
        // stay on screen with nothing left to close it.
        if (dialogLoading!=null && dialogLoading.isShowing()){
            dialogLoading.dismiss();
        }
        dialogLoading = new CommonDialog(getContext(), R.layout.dialog_loading, Gravity.CENTER, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so the dialog stays until hideLoading or view destruction dismisses it.
        dialogLoading.setCancelable(false);
        dialogLoading.show();
    }

    public void hideLoading() {
        if (dialogLoading!=null && dialogLoading.isShowing()){
            dialogLoading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is cleared only if the dialog was still showing; an already hidden dialog
        // stays referenced.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }
    }
}
