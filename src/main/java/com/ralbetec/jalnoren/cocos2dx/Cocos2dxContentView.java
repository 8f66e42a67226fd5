/*
 * Engine view that hosts a Cocos2d-x GL surface and a Cocos2dxEditText, forwards Android activity
 * lifecycle events to the engine, and passes dialog requests to a Cocos2dxHandler. Start, resume,
 * pause and stop go through Cocos2dxLifeCycleThreadManager, so they run either inline or one at a
 * time on its background thread, and any exception is printed rather than rethrown. onCreate
 * registers this view as the Cocos2dxHelper listener; onDestroy and release clear it again.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.ISurfaceViewDestroyListener;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * Class Description：游戏内容;
 */
class Cocos2dxContentView extends BaseEngineView implements Cocos2dxHelper.Cocos2dxHelperListener {

    /**
     * Created in initView; rendering, queued GL tasks, pause/resume and focus all go through this
     * view.
     */
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    /**
     * Created in initData; it receives the dialog and edit-box messages built by showDialog and
     * showEditTextDialog.
     */
    private Cocos2dxHandler mHandler;
    private Cocos2dxEditText editText;

    public Cocos2dxContentView(Context context) {
        this(context, null);
    }

    public Cocos2dxContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Cocos2dxHelper is initialised in initData before initView asks it to create the surface
     * view.
     */
    private void init() {
        initData();
        initView();
    }

    private void initData() {
        mHandler = new Cocos2dxHandler(getContext());
        Cocos2dxHelper.init(getContext());
    }

    private void initView() {
        // The edit text is added as a child before the GL surface, so it comes first in child
        // order.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Cocos2dxEditText editText = new Cocos2dxEditText(getContext());
        editText.setLayoutParams(layoutParams);
        addView(editText);
        mGLSurfaceView = Cocos2dxHelper.createSurfaceView(getContext());
        addView(mGLSurfaceView);
        // On an emulator, asks for an EGL config with 8 bits each for red, green, blue and alpha,
        // a 16-bit depth buffer and no stencil buffer.
        if (BBCocos2dxHelper.isAndroidEmulator()) {
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        // The renderer and edit text are attached only after the surface view has been added to
        // this view.
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLSurfaceView.setCocos2dxEditText(editText);
    }

    @Override
    public void showDialog(String title, String message) {
        Message msg = new Message();
        // Code 1 is paired with a DialogMessage payload; showEditTextDialog uses code 2 with an
        // EditBoxMessage.
        msg.what = 1;
        msg.obj = new Cocos2dxHandler.DialogMessage(title, message);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = new Cocos2dxHandler.EditBoxMessage(title, content, inputMode, inputFlag, returnType, maxLength);
        mHandler.sendMessage(msg);
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // Queues the task on the GL surface's render thread and returns without waiting for it to
        // run.
        mGLSurfaceView.queueEvent(runnable);
    }

    @Override
    public void onCreate(Activity activity) {
        Cocos2dxHelper.setCocos2dxHelperListener(this);
    }

    @Override
    public void onStart(Activity activity) {
        // The native start notification runs either inline or on the lifecycle thread; a failure
        // there is printed and does not reach the caller.
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    CallNative.postNotification("APP_ON_START");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resumes rendering first, then makes sure the surface has focus so input
                    // reaches it.
                    mGLSurfaceView.onResume();
                    setFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    mGLSurfaceView.onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    CallNative.postNotification("APP_ON_STOP");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        // Unlike release, onDestroy also disables the helper in addition to clearing the listener.
        Cocos2dxHelper.setCocos2dxHelperListener(null);
        Cocos2dxHelper.setEnable(false);
    }

    @Override
    public void release() {
        Cocos2dxHelper.setCocos2dxHelperListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Forwards the result to every listener registered with Cocos2dxHelper. Because the
            // try wraps the whole loop, an exception in one listener stops the remaining ones from
            // being called.
            for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper.getOnActivityResultListeners()) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        return mGLSurfaceView;
    }

    /**
     * 设置焦点;
     */
    public void setFocus() {
        // Focus is requested only when the surface exists and does not already have focus.
        if (mGLSurfaceView != null)
            if (!mGLSurfaceView.hasFocus())
                mGLSurfaceView.requestFocus();
    }

    @Override
    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {
        if (mGLSurfaceView != null)
            mGLSurfaceView.setSurfaceViewDestroyListener(listener);
    }

    @Override
    public int getEngineType() {
        return 1;
    }
}
