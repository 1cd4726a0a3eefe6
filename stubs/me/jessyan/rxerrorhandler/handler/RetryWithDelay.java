// Stand-in for RxErrorHandler's RetryWithDelay (library me.jessyan:rxerrorhandler): for retryWhen, retries up to
// maxRetries times, retryDelaySecond seconds apart, then passes the error on.
package me.jessyan.rxerrorhandler.handler;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int mMaxRetries;
    private final int mDelaySecond;
    private int mRetryCount;

    public RetryWithDelay(int maxRetries, int retryDelaySecond) {
        mMaxRetries = maxRetries;
        mDelaySecond = retryDelaySecond;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(t -> ++mRetryCount <= mMaxRetries
                ? Observable.timer(mDelaySecond, TimeUnit.SECONDS) : Observable.error(t));
    }
}
