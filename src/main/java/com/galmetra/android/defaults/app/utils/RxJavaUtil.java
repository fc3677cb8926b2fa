/*
 * Gives a reusable Transformer that moves the subscription work to the io scheduler and delivers
 * results on the Android main thread.
 */
package com.galmetra.android.defaults.app.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava工具类.
 */
public class RxJavaUtil {

    /**
     * 在io线程执行，在主线程回调.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Applied with compose, as ElsCourseInfoModel does. subscribeOn decides where the
                // source runs, and observeOn decides where onNext, onError and onCompleted run.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
