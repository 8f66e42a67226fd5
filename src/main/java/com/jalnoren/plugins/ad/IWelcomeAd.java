package com.jalnoren.plugins.ad;

/**
 * 欢迎页广告位（欢迎页、右下角、插屏）
 */
public interface IWelcomeAd {
}
