package com.quasavex.assistantphone.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** Repeating timers delivered on the main thread. */
public final class RxUtils {
    private RxUtils() {
    }

    public interface IRxNext {
        void doNext(long number);
    }

    /** Calls next every millis milliseconds with the tick count (0, 1, ...) until unsubscribed. */
    public static Subscription interval(long millis, final IRxNext next) {
        return Observable.interval(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        next.doNext(number);
                    }
                });
    }

    /** Calls next once on the main thread after millis milliseconds. */
    public static Subscription delay(long millis, final IRxNext next) {
        return Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        next.doNext(number);
                    }
                });
    }
}
