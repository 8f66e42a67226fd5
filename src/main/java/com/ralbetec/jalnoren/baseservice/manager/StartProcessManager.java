package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the start steps that modules register, in ascending priority. A step that returns true from
 * startProcess holds the flow until markDone is called with its tag; when every step has run, the
 * end action of {@link #start} runs.
 */
public class StartProcessManager {

    private static final String TAG = "StartProcessManager";
    private static final StartProcessManager INSTANCE = new StartProcessManager();

    private final List<IStartProcess> processes = new ArrayList<>();
    private final List<IStartProcess> pending = new ArrayList<>();
    private String waitingTag;
    private IStartProcess current;
    private Runnable onEnd;

    public static StartProcessManager getInstance() {
        return INSTANCE;
    }

    /** Adds a step; a step with the same tag takes the place of the earlier one. */
    public synchronized void addProcess(IStartProcess process) {
        processes.removeIf(p -> p.getTag().equals(process.getTag()));
        processes.add(process);
    }

    /**
     * Runs the registered steps from the first one; onEnd runs after the last.
     */
    public void start(Activity activity, Bundle savedInstanceState, Runnable onEnd) {
        synchronized (this) {
            pending.clear();
            pending.addAll(processes);
            Collections.sort(pending, Comparator.comparingInt(IStartProcess::getPriority));
            waitingTag = null;
            this.onEnd = onEnd;
        }
        next(activity, savedInstanceState);
    }

    /** Marks a step as running: the flow waits for its markDone. */
    public synchronized void markStart(String tag) {
        waitingTag = tag;
        LogUtil.d(TAG, "start " + tag);
    }

    /** The step with this tag has finished: the flow goes on with the next step. */
    public void markDone(String tag, Activity activity, Bundle bundle) {
        synchronized (this) {
            if (tag == null || !tag.equals(waitingTag)) {
                return;
            }
            waitingTag = null;
            current = null;
        }
        LogUtil.d(TAG, "done " + tag);
        next(activity, bundle);
    }

    public synchronized boolean isWaiting() {
        return waitingTag != null;
    }

    /** Stops the step the flow waits for, and the flow with it. */
    public void stop() {
        IStartProcess process;
        synchronized (this) {
            process = current;
            current = null;
            waitingTag = null;
            pending.clear();
            onEnd = null;
        }
        if (process != null) {
            process.stopProcess();
        }
    }

    private void next(Activity activity, Bundle bundle) {
        while (true) {
            IStartProcess process;
            synchronized (this) {
                if (pending.isEmpty()) {
                    break;
                }
                process = pending.remove(0);
                current = process;
                waitingTag = process.getTag();
            }
            LogUtil.d(TAG, "run " + process.getTag());
            if (process.startProcess(activity, bundle)) {
                return;
            }
            synchronized (this) {
                current = null;
                waitingTag = null;
            }
        }
        Runnable end;
        synchronized (this) {
            end = onEnd;
            onEnd = null;
        }
        if (end != null) {
            end.run();
        }
    }
}
