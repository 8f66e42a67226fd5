package com.ralbetec.jalnoren.ds.base.ad;

import android.view.View;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * A group of the debug system's ad list: its ads by name, each with what a tap does.
 */
public class AdGroup {

    private final String title;
    private final String key;
    private final Function0<? extends Map<String, View.OnClickListener>> source;
    private boolean unfold;

    public AdGroup(String title, String key, Function0<? extends Map<String, View.OnClickListener>> source) {
        this.title = title;
        this.key = key;
        this.source = source;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    public String getTitle() {
        return title;
    }

    /** The group's ads, read when the list is shown. */
    public Map<String, View.OnClickListener> getAds() {
        return source.invoke();
    }
}
