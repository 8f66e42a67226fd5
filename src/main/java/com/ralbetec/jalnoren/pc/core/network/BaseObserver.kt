/*
 * Request observer whose four callbacks all default to doing nothing, so a caller overrides only
 * those it uses.
 */
package com.ralbetec.jalnoren.pc.core.network

import io.reactivex.disposables.Disposable

/**
 * 请求结果回调，按需重写
 */
open class BaseObserver<T> {
    open fun onSubscribe(d: Disposable) {}
    open fun onNext(t: T) {}
    open fun onError(e: Throwable) {}
    open fun onComplete() {}
}
