/*
 * Clips an AutoRelativeLayout and its children to a rounded rectangle with fixed 12dp corners,
 * through an outline provider that the constructor sets once.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * A AutoRelativeLayout whose content is clipped to rounded corners.
 */
public class AutoRoundRelativeLayout extends AutoRelativeLayout {
    private static final float CORNER_DP = 12f;

    public AutoRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is turned into pixels once, so 12 × density 3.0 gives 36px, and the provider
        // keeps it. There is no setter to change it later.
        final float radius = CORNER_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
