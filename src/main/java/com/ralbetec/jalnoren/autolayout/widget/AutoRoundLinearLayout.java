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
    private float round;

    public AutoRoundLinearLayout(Context context) {
        this(context, null);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** Clips the content to the corner radius ({@link #setRound}); 12dp until one is set. */
    public void init(Context context, AttributeSet attrs) {
        if (round == 0f) {
            round = CORNER_DP * context.getResources().getDisplayMetrics().density;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), round);
            }
        });
        setClipToOutline(true);
    }

    public float getRound() {
        return round;
    }

    /** The corner radius in pixels. */
    public void setRound(float round) {
        this.round = round;
        invalidateOutline();
    }
}
