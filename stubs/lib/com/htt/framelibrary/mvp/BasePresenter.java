// Stand-in for com.htt.framelibrary (the app's own MVP framework, not served by any registry): holds the attached view and the presenter's Rx subscriptions, disposed on detach.
package com.htt.framelibrary.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends IView> {

    /** True once the view has detached; set back to false when a view attaches. */
    protected boolean isDestroy;

    private V view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public void attachV(V view) {
        this.view = view;
        isDestroy = false;
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
    }

    /**
     * Disposes every subscription added so far and drops the view.
     */
    public void detachV() {
        isDestroy = true;
        disposables.dispose();
        view = null;
    }

    public V getV() {
        return view;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Keeps the subscription until the view detaches; after detachV it is disposed at once.
     */
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }
}
