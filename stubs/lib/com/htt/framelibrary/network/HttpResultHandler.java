// Stand-in for com.htt.framelibrary (the app's own network framework, not served by any registry): runs a request on the io scheduler and reports it to the callback on the main thread.
package com.htt.framelibrary.network;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class HttpResultHandler {

    public static <T> void handleHttpResult(BasePresenter<?> presenter, int requestCode,
                                            Flowable<T> flowable, ResponseCallback callback) {
        handleHttpResult(presenter, requestCode, flowable.toObservable(), callback);
    }

    /**
     * Subscribes at once; the subscription belongs to the presenter (if any), so detaching its
     * view cancels the request and no callback follows.
     */
    public static <T> void handleHttpResult(BasePresenter<?> presenter, final int requestCode,
                                            Observable<T> observable, final ResponseCallback callback) {
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            private Throwable callbackFailure;

            @Override
            public void onNext(T t) {
                if (callback == null) {
                    return;
                }
                try {
                    callback.onSuccess(requestCode, t);
                } catch (RuntimeException | Error e) {
                    callbackFailure = e;
                    throw e;
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e == callbackFailure) {
                    // a failure inside the app's own onSuccess is not a network failure
                    RxJavaPlugins.onError(e);
                    return;
                }
                if (callback != null) {
                    callback.onFail(requestCode, HttpExceptionHandler.handleException(e));
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        if (presenter != null) {
            presenter.addDisposable(observer);
        }
    }
}
