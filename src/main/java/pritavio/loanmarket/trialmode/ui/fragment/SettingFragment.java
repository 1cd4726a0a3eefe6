/*
 * Activity subclass that fills BaseActivity's hooks with no presenter setup, a null toolbar and
 * layout id 0.
 */
package pritavio.loanmarket.trialmode.ui.fragment;

import android.support.v7.widget.Toolbar;

import pritavio.loanmarket.trialmode.base.ui.activity.BaseActivity;

public class SettingFragment extends BaseActivity {

    @Override
    protected void initPresenter() {

    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getLayout() {
        return 0;
    }

}
