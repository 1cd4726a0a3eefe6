/*
 * Runs the page setup in a fixed order: content view, then toolbar, then presenter. A subclass's
 * getToolbar can therefore find views in its layout, and initPresenter runs once the views exist.
 * A layout id of 0 skips setContentView. The toolbar becomes the action bar only when none is set
 * yet; otherwise it just takes the activity title.
 */
package pritavio.loanmarket.trialmode.base.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * 体验模式页面基类：设置布局与标题栏，再创建 presenter
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayout() != 0) setContentView(getLayout());
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            if (getSupportActionBar() == null) setSupportActionBar(toolbar);
            else toolbar.setTitle(getTitle());
        }
        initPresenter();
    }

    protected abstract void initPresenter();

    protected abstract Toolbar getToolbar();

    protected abstract int getLayout();
}
