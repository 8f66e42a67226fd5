/*
 * A plain VideoView subclass that adds no behaviour and has the two constructors used from code
 * and from XML layouts.
 */
package com.jalnoren.plugin.videoview.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays the box's videos.
 */
public class BoxVideoView extends VideoView {

    public BoxVideoView(Context context) {
        super(context);
    }

    public BoxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
