package com.ralbetec.jalnoren.pc.core.presenter

/**
 * Presenter基类
 */
open class BasePresenter<V> {
    /**
     * 页面销毁时解除
     */
    open fun detached() {}
}
