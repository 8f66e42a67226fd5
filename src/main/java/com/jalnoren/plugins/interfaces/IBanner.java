package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * 描述：广告平台的Banner
 */
public interface IBanner {

    /** Whether this platform can show the ad source as a banner. */
    boolean checkBanner(AdConfigItemBean adConfigItemBean);

    void preloadBanner(AdConfigItemBean adConfigItemBean, IBannerCallback callback);

    View createBannerView(AdConfigItemBean adConfigItemBean, IBannerCallback callback);
}
