package com.jalnoren.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.app.App;

/**
 * Base of the app's own screens: builds the content from {@link #initContentView()}, then runs
 * initData, initView, initListener and load, in that order.
 */
public abstract class BaseAppActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        View content = initContentView();
        if (content != null) {
            setContentView(content);
        }
        initData();
        initView();
        initListener();
        load();
    }

    protected abstract View initContentView();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void load() {
    }

    /** Keeps the screen in the app's orientation. */
    protected void setScreenRotation() {
        setRequestedOrientation(App.get().isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
