package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * A AutoLinearLayout whose content is clipped to rounded corners.
 */
public class AutoRoundLinearLayout extends AutoLinearLayout {
    private static final float CORNER_DP = 12f;

    public AutoRoundLinearLayout(Context context) {
        this(context, null);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
