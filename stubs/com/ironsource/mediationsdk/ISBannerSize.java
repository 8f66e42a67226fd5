// Stand-in for the IronSource SDK's ISBannerSize: a banner's size in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int width;
    private final int height;
    private boolean adaptive;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }
}
