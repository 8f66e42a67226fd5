package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * A step of the start flow that a module registers with StartProcessManager.
 */
public interface IStartProcess {

    String getTag();

    /** Steps run in ascending priority. */
    int getPriority();

    /**
     * Runs the step. Returning true holds the flow until the step reports
     * StartProcessManager.markDone(getTag(), ...); false lets the flow go on at once.
     */
    boolean startProcess(Activity activity, Bundle savedInstanceState);

    void stopProcess();
}
