// Stand-in for MVPArms BaseActivity (library MVPArms): component setup, layout from initView, ButterKnife,
// EventBus registration for @Subscriber classes, initData; presenter released on destroy.
package com.jess.arms.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Method;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity<P extends IPresenter> extends RxAppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    @Inject
    @Nullable
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(((App) getApplication()).getAppComponent());
        int layout = initView(savedInstanceState);
        if (layout != 0) setContentView(layout);
        // Binds even when initView returned 0, whereas the library binds only after a layout is
        // set.
        mUnbinder = ButterKnife.bind(this);
        // Registration depends on finding a @Subscriber method by reflection, not on the library's
        // overridable useEventBus() switch.
        if (hasSubscriber(this)) EventBus.getDefault().register(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = null;
        if (mUnbinder != null) mUnbinder.unbind();
        mUnbinder = null;
        EventBus.getDefault().unregister(this);
    }

    static boolean hasSubscriber(Object o) {
        for (Class<?> c = o.getClass(); c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) if (m.isAnnotationPresent(Subscriber.class)) return true;
        return false;
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
