/*
 * Parent-centre insert contract: load it, check whether it is loaded, show it with a boolean
 * result, forward the activity's resume and pause, and release its audio.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 描述：家长中心插屏
 */
public interface IParentCenterInsert {

    boolean isParentCenterInsertLoad();

    void loadParentCenterInsert();

    boolean showParentCenterInsert();

    void onResumeParentCenterInsert(Activity activity);

    void onPauseParentCenterInsert(Activity activity);

    void parentCenterInsertReleaseAudio();
}
