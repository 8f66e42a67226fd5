package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner a button shows while its content (a price) loads.
 */
public class AutoButtonLoadingView extends ProgressBar {

    public AutoButtonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
