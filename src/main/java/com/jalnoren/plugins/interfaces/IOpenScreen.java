/*
 * An ad platform's splash ad: preload takes a config item and a callback, show takes a parent
 * container and a callback, and isOpenScreenReady reports readiness.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 描述：广告平台的开屏
 */
public interface IOpenScreen {

    void preloadOpenScreen(AdConfigItemBean adConfigItemBean, IPreloadOpenScreenCallback callback);

    void showOpenScreen(ViewGroup parentContainer, IShowOpenScreenCallback callback);

    boolean isOpenScreenReady();
}
