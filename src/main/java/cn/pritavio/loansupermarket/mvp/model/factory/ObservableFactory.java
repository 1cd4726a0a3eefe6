/*
 * Builds the request pipelines used by presenters: subscribe on the io thread, deliver on the main
 * thread, and stop when the View's lifecycle ends. The three variants differ only in retry and the
 * loading dialog. createBase and createBaseWithoutLoading retry twice with a 1 s delay, and
 * createBaseWithoutRetry does not retry. The loading dialog is shown by createBase and
 * createBaseWithoutRetry.
 */
package cn.pritavio.loansupermarket.mvp.model.factory;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 请求包装：io 线程请求、主线程回调、失败重试、加载框，并绑定 View 的生命周期。
 * createBase / createBaseWithoutLoading 用原始类型，以适配各处调用（带或不带类型实参）。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ObservableFactory {
    // Retries after the first failure, so a request is tried at most 3 times before onError is
    // called.
    private static final int MAX_RETRIES = 2;
    private static final int RETRY_DELAY_SECOND = 1;
    private static final ObservableFactory INSTANCE = new ObservableFactory();

    private ObservableFactory() {
    }

    public static ObservableFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 显示加载框，失败重试
     */
    public Observable createBase(Observable observable, IView view) {
        // Retry is placed before the loading step, so the dialog stays up across retries and hides
        // only once.
        return withLoading(observable.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(MAX_RETRIES, RETRY_DELAY_SECOND)), view);
    }

    /**
     * 不显示加载框，失败重试
     */
    public Observable createBaseWithoutLoading(Observable observable, IView view) {
        // Used for list paging, where the list's own refresh indicator takes the place of a
        // dialog.
        return observable.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(MAX_RETRIES, RETRY_DELAY_SECOND))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }

    /**
     * 显示加载框，不重试
     */
    public <T> Observable<T> createBaseWithoutRetry(Observable<T> observable, IView view) {
        // Typed variant for requests that should fail on the first error.
        return withLoading(observable.subscribeOn(Schedulers.io()), view);
    }

    private Observable withLoading(Observable observable, IView view) {
        // The subscribeOn(main) placed after doOnSubscribe makes showLoading run on the main
        // thread. The earlier subscribeOn(io) still runs the request on io. doFinally hides the
        // dialog on completion, error or disposal.
        return observable.doOnSubscribe(d -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }
}
