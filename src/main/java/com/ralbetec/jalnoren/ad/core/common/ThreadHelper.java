/*
 * Runs work on the main thread, on one background HandlerThread, or on two lazily created thread
 * pools: a pool for immediate work and a single-thread scheduler for delayed work. The background
 * handler also acts as a watchdog for both pools. Each submission re-arms a check message, and a
 * check that sees the same queue size and completed-task count as the previous check shuts that
 * pool down and clears its field. The next post then builds a fresh pool. For handler work and its
 * removal, the current ad config decides between the background thread and the main thread.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.core.os.HandlerCompat;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.JalnoRenAdHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.BasicThreadFactory;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    /**
     * All three are created lazily under the class lock with double-checked locking; volatile lets
     * other threads see them once assigned.
     */
    private static volatile Handler mHandler,mThreadHandler;
    private static volatile HandlerThread mHandlerThread;
    private static ScheduledThreadPoolExecutor threadPoolExecutor;
    private static ThreadPoolExecutor mNormalTask;

    private static final int DELAY_TASK_CHECK = 10000;//无用任务检查
    private static final int DELAY_TASK_CHECK_TIME = 5 * 60 * 1000;//无用任务检查间隔时间-毫秒-5分钟(记录上次任务量)
    private static final int NORMAL_DELAY_TASK_CHECK_TIME = 15 * 60 * 1000;//无用任务检查间隔时间-毫秒-15分钟(记录上次任务量)

    private static final int NORMAL_TASK_CHECK = 10001;//无用任务检查

    private static AdConfig mAdConfig;

    private ThreadHelper() {
    }

    /**
     * The normal pool's queue is unbounded, so it rejects a task only after it has been shut down;
     * such a task then runs on a newly created cached thread pool instead of being dropped.
     */
    private static RejectedExecutionHandler registeredHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            if (r == null) {
                return;
            }
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(r);
        }
    };

    /**
     * 延迟线程
     */
    private static synchronized void createDelayTask(Runnable runnable, long delay) {
        // Non-positive delays are ignored here because postWorkThread sends them to the normal
        // pool. The method holds the class lock, the same lock the idle check takes, so the check
        // cannot clear the scheduler between the null test and schedule.
        if (runnable == null || delay <= 0) {
            return;
        }

        // Rebuilt after the idle check or shutdown() cleared it; one daemon thread, so delayed
        // tasks run one at a time.
        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown()) {
            BasicThreadFactory factory = new BasicThreadFactory.Builder().namingPattern("JalnoRenAd_DELAYSERVICE-%d").daemon(true).build();
            threadPoolExecutor = new ScheduledThreadPoolExecutor(1, factory);
        }

        try {
            threadPoolExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);

            // Re-arming on each schedule postpones the next comparison by 5 minutes (300000 ms);
            // release needs a check whose counts match those stored by the check before it.
            if (getThreadHandler() != null) {
                getThreadHandler().removeMessages(DELAY_TASK_CHECK);
                getThreadHandler().sendEmptyMessageDelayed(DELAY_TASK_CHECK, DELAY_TASK_CHECK_TIME);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通线程
     *
     * @param application 若应用上下文为null则使用默认值
     */
    private static synchronized void generateNormalTaskPoolsExecutors(Application application) {
        // A live pool is kept, so the stored settings are read only when a pool is built.
        if (mNormalTask != null && !mNormalTask.isShutdown()) {
            return;
        }
        int maxPoolSize = 50;
        int keepAliveTime = 60;

        //配置最大线程数量,最小为5,存活时间小于15秒取15秒
        if (application != null) {
            // Example: a stored maximumPoolSize of 2 and keepAliveTime of 10 become 5 threads and
            // 15 seconds; with a null application the defaults 50 and 60 are used without
            // clamping.
            maxPoolSize = SPUtil.getInt(application, "babybusadsdk", "maximumPoolSize", 50);
            keepAliveTime = SPUtil.getInt(application, "babybusadsdk", "keepAliveTime", 60);
            if (maxPoolSize < 5) {
                maxPoolSize = 5;
            }
            if (keepAliveTime < 15) {
                keepAliveTime = 15;
            }
        }

        BasicThreadFactory factory = new BasicThreadFactory.Builder().namingPattern("JalnoRenAd_NormalTask-%d").daemon(true).build();
        mNormalTask = new ThreadPoolExecutor(3,
                maxPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                //任务队列无界
                new LinkedBlockingQueue<Runnable>(),
                factory,
                registeredHandler);
    }

    private static Handler getThreadHandler() {
        // start() runs inside the lock before the handler is assigned, and getLooper waits until
        // the started thread has prepared its looper.
        if (mThreadHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mThreadHandler == null) {
                    if (mHandlerThread == null) {
                        mHandlerThread = new HandlerThread("JalnoRenAd_HandlerThread");
                    }
                    mHandlerThread.start();
                    mThreadHandler = new Handler(mHandlerThread.getLooper()) {
                        // Counts from the previous scheduled-pool check; -1 can never match a real
                        // size or count, so the first check always stores values and re-arms.
                        private int lastSeenQueueSize = -1;
                        private long lastSeenCompletedTaskCount = -1;

                        // These fields outlive pool replacements, so a new pool's first check is
                        // compared with the counts stored for the previous pool.
                        private int lastNormalTaskSeenQueueSize = -1;
                        private long lastNormalTaskSeenCompletedTaskCount = -1;

                        @Override
                        public void handleMessage(Message msg) {
                            if (msg == null) {
                                return;
                            }

                            //延迟线程,当任务量不变时.销毁
                            if (msg.what == DELAY_TASK_CHECK && threadPoolExecutor != null) {
                                int curSize = threadPoolExecutor.getQueue() == null ? 0 : threadPoolExecutor.getQueue().size();
                                long curTaskCount = threadPoolExecutor.getCompletedTaskCount();

                                // Example: one check stores queue 2 and 7 completed; if the next
                                // check still reads 2 and 7, nothing was added or finished, so the
                                // scheduler is shut down and cleared.
                                if ((curSize == lastSeenQueueSize) && (curTaskCount == lastSeenCompletedTaskCount)) {
                                    //任务量不变，线程释放
                                    synchronized (ThreadHelper.class) {
                                        threadPoolExecutor.shutdown();
                                        threadPoolExecutor = null;
                                    }
                                } else {
                                    lastSeenQueueSize = curSize;
                                    lastSeenCompletedTaskCount = curTaskCount;
                                    // Re-arming here keeps the checks running until the counts
                                    // stop changing; a message arriving after release finds a null
                                    // pool and arms nothing.
                                    mThreadHandler.sendEmptyMessageDelayed(DELAY_TASK_CHECK, DELAY_TASK_CHECK_TIME);
                                }
                            }
                            //普通线程
                            else if (msg.what == NORMAL_TASK_CHECK && mNormalTask != null) {
                                int curSize = mNormalTask.getQueue() == null ? 0 : mNormalTask.getQueue().size();
                                long curTaskCount = mNormalTask.getCompletedTaskCount();

                                // Example: one check stores queue 0 and 40 completed; if the next
                                // check 15 minutes later still reads 0 and 40, the pool is shut
                                // down and cleared.
                                if ((curSize == lastNormalTaskSeenQueueSize) && (curTaskCount == lastNormalTaskSeenCompletedTaskCount)) {
                                    //任务量不变，线程释放
                                    mNormalTask.shutdown();
                                    mNormalTask = null;
                                } else {
                                    lastNormalTaskSeenQueueSize = curSize;
                                    lastNormalTaskSeenCompletedTaskCount = curTaskCount;
                                    mThreadHandler.sendEmptyMessageDelayed(NORMAL_TASK_CHECK, NORMAL_DELAY_TASK_CHECK_TIME);
                                }
                            }
                        }
                    };
                }
            }
        }
        return mThreadHandler;
    }

    private static Handler getUIHandler() {
        if (mHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    /**
     * 是否在主线程内
     */
    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper, which never equals the main looper,
        // so it counts as not main.
        try {
            return Looper.myLooper() == Looper.getMainLooper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 线程操作
     */
    //主线程
    public static void postAtFrontOfQueueUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs synchronously; from other threads it goes ahead of
        // pending main-thread messages.
        if (isMainThread()) {
            runnable.run();
        } else if (getUIHandler() != null) {
            getUIHandler().postAtFrontOfQueue(runnable);
        }
    }

    public static void postUiThread(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else if (getUIHandler() != null) {
            getUIHandler().post(runnable);
        }
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        // Only a non-positive delay runs inline, e.g. 300 ms requested from the main thread still
        // goes through postDelayed.
        if (isMainThread() && delayMillis <= 0) {
            runnable.run();
        } else if (getUIHandler() != null) {
            if (delayMillis <= 0) {
                getUIHandler().post(runnable);
            } else {
                getUIHandler().postDelayed(runnable, delayMillis);
            }
        }
    }

    //工作线程
    public static void postWorkHandleThread(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        // Reads the current config each time, so the one JalnoRenAd.init sets is the one used.
        mAdConfig = JalnoRenAd.getInstance().getAdConfig();

        // With the handler thread disabled, the same runnable and delay go to the main thread
        // instead.
        if (mAdConfig.isDisableThreadHandler()) {
            postUiThread(runnable, delayMillis);
        } else if (getThreadHandler() != null) {
            if (delayMillis <= 0) {
                getThreadHandler().post(runnable);
            } else {
                getThreadHandler().postDelayed(runnable, delayMillis);
            }
        }
    }

    public static void postWorkThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Callers already off the main thread run the task themselves; only main-thread callers
        // hand it to the normal pool.
        if (!isMainThread()) {
            runnable.run();
        } else {
            postWorkThread(runnable, 0);
        }
    }

    public static void postWorkThread(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        if (delay <= 0) {
            // Rebuilds the pool if it was cleared; the application from JalnoRenAdHelper supplies
            // the stored pool settings.
            generateNormalTaskPoolsExecutors(JalnoRenAdHelper.getContext());
            try {
                // Copied to a local because the handler thread may clear the field at any time; if
                // it shut the pool first, execute passes the task to registeredHandler.
                ThreadPoolExecutor normalTask = mNormalTask;
                if (normalTask != null) {
                    normalTask.execute(runnable);
                }

                //检测无用线程,15分钟检测一次,任务数不变时释放
                if (getThreadHandler() != null) {
                    // Removing before sending keeps one pending check, so release is measured from
                    // the latest submission plus 15 minutes (900000 ms).
                    getThreadHandler().removeMessages(NORMAL_TASK_CHECK);
                    getThreadHandler().sendEmptyMessageDelayed(NORMAL_TASK_CHECK, NORMAL_DELAY_TASK_CHECK_TIME);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Schedule task to run after the given delay
            createDelayTask(runnable, delay);
        }
    }

    public static void removeUiThread(Runnable runnable) {
        // Only a runnable still pending on the main handler is removed; one already run or never
        // posted is ignored.
        if (getUIHandler() != null && runnable != null && HandlerCompat.hasCallbacks(getUIHandler(), runnable)) {
            getUIHandler().removeCallbacks(runnable);
        }
    }

    public static void removeWorkHandleThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        mAdConfig = JalnoRenAd.getInstance().getAdConfig();

        // Mirrors postWorkHandleThread's routing, so removal searches the queue the runnable was
        // posted to, provided the config did not change in between.
        if (mAdConfig.isDisableThreadHandler()) {
            removeUiThread(runnable);
        } else if (getThreadHandler() != null && HandlerCompat.hasCallbacks(getThreadHandler(), runnable)) {
            getThreadHandler().removeCallbacks(runnable);
        }
    }

    /**
     * 关闭所有线程 & 清空对象
     */
    public static void shutdown() {
        try {
            // shutdown() does not discard submitted tasks; the fields are cleared so the next post
            // builds new pools, while the handler thread keeps running and its later checks find
            // null pools.
            ThreadPoolExecutor normalTask = mNormalTask;
            if (normalTask != null) {
                normalTask.shutdown();
                mNormalTask = null;
            }
            ScheduledThreadPoolExecutor delayExecutor = threadPoolExecutor;
            if (delayExecutor != null) {
                delayExecutor.shutdown();
                threadPoolExecutor = null;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
