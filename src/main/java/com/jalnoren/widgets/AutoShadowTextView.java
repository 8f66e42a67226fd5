package com.jalnoren.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * A text view whose text casts a soft shadow (a layout's android:shadow* attributes replace it).
 */
public class AutoShadowTextView extends AutoTextView {

    public AutoShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getShadowRadius() == 0) {
            float dp = getResources().getDisplayMetrics().density;
            setShadowLayer(2 * dp, 0, dp, 0x66000000);
        }
    }
}
