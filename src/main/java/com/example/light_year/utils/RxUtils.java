/*
 * Builds a Flowable transformer that subscribes upstream on the io scheduler and delivers results
 * on the Android main thread; it is applied with compose(), as HandleLogRequest does.
 */
package com.example.light_year.utils;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换：io 线程请求，主线程回调
 */
public class RxUtils {

    public static <T> FlowableTransformer<T, T> rxScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
