/*
 * Contract for a factory: create supplies an instance of T, and register hands in an
 * implementation of T.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

/**
 * 数据源工厂: 宿主可注册自己的实现
 */
public interface IFactory<T> {
    T create();

    void register(T t);
}
