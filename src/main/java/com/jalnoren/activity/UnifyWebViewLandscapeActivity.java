package com.jalnoren.activity;

/**
 * The in-app web page in landscape (fixed in the manifest).
 */
public class UnifyWebViewLandscapeActivity extends BaseUnifyWebViewActivity {

    @Override
    protected boolean isOrientationLandscape() {
        return true;
    }
}
