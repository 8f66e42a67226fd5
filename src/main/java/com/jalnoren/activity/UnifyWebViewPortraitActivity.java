package com.jalnoren.activity;

/**
 * The in-app web page in portrait (fixed in the manifest).
 */
public class UnifyWebViewPortraitActivity extends BaseUnifyWebViewActivity {

    @Override
    protected boolean isOrientationLandscape() {
        return false;
    }
}
