// Stand-in for MVPArms RxLifecycleUtils (library MVPArms): binds a stream to the view's lifecycle when it has one.
package com.jess.arms.utils;

import android.support.annotation.NonNull;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull IView view) {
        if (view instanceof LifecycleProvider) return ((LifecycleProvider<?>) view).bindToLifecycle();
        return RxLifecycle.bind(Observable.never());
    }
}
