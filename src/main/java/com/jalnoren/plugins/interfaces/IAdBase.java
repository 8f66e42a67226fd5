/*
 * Ad base contract covering several tasks: starting the SDK and requesting ad config, and checking
 * whether ads may load for a forbidArea value. It also covers loading, showing, pausing, resuming
 * and releasing the audio of the parent-centre insert, and sending data on exit with a callback
 * once sending is done.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * 描述：广告基础组件
 */
public interface IAdBase {

    void closeParentCenterInsert(Context activity);

    void initAdSDK();

    boolean isAdCanLoad(int forbidArea);

    boolean isAdParentCenterInsertCanLoad();

    void loadAdParentCenterInsert(IWeMediaCallback callback);

    void parentCenterInsertOnPause(Activity activity);

    void parentCenterInsertOnResume(Activity activity);

    void parentCenterInsertReleaseAudio();

    void requestAdConfig();

    void sendDataWhenExit(IADSendDataCallback callback);

    void showAdParentCenterInsert(ViewGroup frameLayout);

    void weMediaNext(String appKey, String appName, String localPat, boolean isCancel);
}
