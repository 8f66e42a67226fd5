/*
 * Stand-in for the Cocos2d-x engine library (org.cocos2dx.lib): the game's surface. It renders no
 * GL: it paints a plain placeholder with the word "Game", runs the "GL thread" events on the main
 * thread, and drives the stand-in renderer once it is attached to a window.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.ralbetec.jalnoren.engine.template.ISurfaceViewDestroyListener;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private final Handler glThread = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Cocos2dxRenderer renderer;
    private Cocos2dxEditText editText;
    private ISurfaceViewDestroyListener destroyListener;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    public void setCocos2dxEditText(Cocos2dxEditText editText) {
        this.editText = editText;
    }

    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {
        this.destroyListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        glThread.post(() -> {
            if (renderer != null) {
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, getWidth(), getHeight());
                renderer.onDrawFrame(null);
            }
        });
    }

    /**
     * Only tells the destroy listener and skips super, unlike GLSurfaceView, which also tells its
     * rendering thread that the surface is gone.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (destroyListener != null) {
            destroyListener.onSurfaceViewDestroyed();
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        glThread.post(r);
    }

    /**
     * Empty and without super, unlike GLSurfaceView, whose onResume and onPause resume and pause
     * its rendering thread.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void onDetachedFromWindow() {
        glThread.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0x1E, 0x88, 0xE5));
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(24f, getHeight() / 8f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Game", getWidth() / 2f, getHeight() / 2f, paint);
    }
}
