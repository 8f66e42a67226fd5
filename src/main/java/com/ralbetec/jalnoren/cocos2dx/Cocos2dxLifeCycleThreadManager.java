/*
 * Runs lifecycle tasks either directly on the calling thread, when
 * BBCocos2dxHelper.lifeCycleOnUIThread() is true, or on a single HandlerThread, where queued tasks
 * run one at a time in the order they were posted. The thread and its Handler are created in the
 * constructor and are rebuilt whenever the thread has died. Exceptions from a task are printed and
 * not rethrown.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Class Description：应用生命周期线程管理器;保证在同一线程里面生命周期调用;
 */
public class Cocos2dxLifeCycleThreadManager {
    /**
     * Created eagerly; the constructor is public, and each separately constructed instance starts
     * its own HandlerThread.
     */
    private static Cocos2dxLifeCycleThreadManager INSTANCE = new Cocos2dxLifeCycleThreadManager();
    private HandlerThread handlerThread;
    private Handler handler;


    public static Cocos2dxLifeCycleThreadManager getInstance() {
        return INSTANCE;
    }

    public Cocos2dxLifeCycleThreadManager() {
        try {
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 确保本地储存的线程对象存活;
     */
    private void ensureThreadState() {
        // Rebuilds the thread and its Handler together whenever the thread is missing or no longer
        // alive, so that at the time of the check the handler targets a running looper.
        if (handlerThread == null || !handlerThread.isAlive()) {
            synchronized (Cocos2dxLifeCycleThreadManager.class) {
                if (handlerThread == null || !handlerThread.isAlive()) {
                    //本地存储的线程对象;
                    handlerThread = new HandlerThread(getThreadTag());
                    //开启线程;
                    handlerThread.start();
                    //获取Looper;
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * 执行生命周期任务
     */
    public void post(final Runnable runnable) {
        try {
            //生命周期在UI线程时直接执行;
            if (BBCocos2dxHelper.lifeCycleOnUIThread()) {
                runnable.run();
            } else {
                // Checked before every post, so a thread that has stopped is replaced before the
                // task is queued.
                ensureThreadState();
                //在线程里面通过Handler反馈消息;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected so a subclass can give the background thread a different name.
     */
    protected String getThreadTag() {
        return "Cocos2dxLifeCycleThread";
    }
}
