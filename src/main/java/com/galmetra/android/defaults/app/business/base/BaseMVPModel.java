/*
 * Base model that holds the current request's RxJava subscription and cancels it when detached.
 */
package com.galmetra.android.defaults.app.business.base;

import rx.Subscription;

/**
 * MVP model层基类
 */
public class BaseMVPModel {

    /**
     * 当前请求的订阅，界面销毁时取消
     */
    protected Subscription mSubscription;

    protected void detachModel() {
        // The null check covers models that never started a request; isUnsubscribed skips ones
        // already finished or cancelled.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
