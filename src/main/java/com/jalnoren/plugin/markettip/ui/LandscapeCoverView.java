/*
 * Cuts a soft-edged circular hole out of this view's own drawing. The paint uses CLEAR mode with a
 * 5-pixel normal blur, so each circle erases a blurred disc instead of painting one. anchorTo
 * centres the hole on another view and opens it to the largest radius. setRadius then lets an
 * animator resize it between the values from the three radius getters. The view is drawn on a
 * software layer, which the blur mask filter needs.
 */
package com.jalnoren.plugin.markettip.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.superdo.magina.autolayout.AutoLayout;

public class LandscapeCoverView extends View {
    private static final String TAG = "LandscapeCoverView";

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float centerX;
    private float centerY;
    private float maxBase;
    private float midBase;
    private float minBase;
    private float radius;

    private float diameter;

    public LandscapeCoverView(Context context) {
        this(context, null);
    }

    /**
     * Base sizes are unit counts scaled by unitSize, plus 0.5f. With unitSize 2 this gives minBase
     * 16.5, maxBase 320.5, midBase 122.5 and a starting radius of 347.
     */
    private void initialize() {
        // Skipped inside the layout editor, where the layer type is not changed.
        if (!isInEditMode()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        unitSize = AutoLayout.getUnitSize();
        // The blur softens the hole's rim, and CLEAR makes the circle erase pixels rather than
        // paint them.
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        minBase = 8 * unitSize + 0.5f;
        maxBase = 160 * unitSize + 0.5f;
        midBase = 61 * unitSize + 0.5f;
        radius = minBase + 165 * unitSize + 0.5f;
        centerX = 200;
        centerY = 500;
    }

    float unitSize;

    /**
     * Each radius is a margin added to half the anchor's width, and diameter stays 0 until
     * anchorTo runs. A 200px anchor with maxBase 320.5 gives 420.5.
     */
    public float getMaxRadius() {
        return maxBase + diameter / 2;
    }

    public float getMidRadius() {
        return midBase + diameter / 2;
    }

    public float getMinRadius() {
        return minBase + diameter / 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the background is painted first and then erased inside the
        // circle.
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Redraws the hole at its new size on every animation frame.
        invalidate();
    }

    public LandscapeCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Reads window coordinates, so the anchor must already be laid out, or its width is 0. The
     * circle lands on the anchor only when this view's origin matches the window origin. A null
     * anchor leaves the hole unchanged.
     */
    public void anchorTo(View anchorView) {
        if (anchorView == null) {
            return;
        }

        int[] locations = new int[2];
        anchorView.getLocationInWindow(locations);
        diameter = anchorView.getWidth();
        centerX = locations[0] + diameter / 2;
        centerY = locations[1] + anchorView.getHeight() / 2f;


        // Starts fully open so the entrance animation can shrink it from here.
        radius = maxBase + diameter / 2;

        invalidate();

    }

}
