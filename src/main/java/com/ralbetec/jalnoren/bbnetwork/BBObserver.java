/*
 * Base RxJava observer that adds every subscription's Disposable to one container, so release()
 * cancels them together; the other callbacks do nothing unless a subclass overrides them.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer抽象类
 */

public abstract class BBObserver<T> implements Observer<T> {

    /*Observer<T> 用于清楚注册*/
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
    }

    public void release() {
        // clear disposes the held subscriptions but leaves the container usable for later ones.
        disposables.clear();
    }
}
