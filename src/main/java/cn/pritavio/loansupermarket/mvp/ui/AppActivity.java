package cn.pritavio.loansupermarket.mvp.ui;

import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.view.CommonDialog;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

/**
 * Base of the app's activities: a loading dialog like AppFragment's. It does not implement IView, so
 * activities without a view contract need not provide showMessage/launchActivity/killMyself.
 */
public abstract class AppActivity<P extends IPresenter> extends BaseActivity<P> {
    private CommonDialog dialogLoading;

    public void showLoading() {
        hideLoading();
        dialogLoading = new CommonDialog(this, R.layout.dialog_loading, Gravity.CENTER, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
    }

    public void hideLoading() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    /** The toolbar's up arrow (ToolbarUtil) closes the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        dialogLoading = null;
        super.onDestroy();
    }
}
