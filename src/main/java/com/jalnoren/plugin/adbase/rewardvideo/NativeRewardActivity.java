/*
 * Shows a reward video ad full-screen by handing itself to RewardVideoHelper as both host and
 * action listener, and forwarding pause, resume and destroy to that helper. The ad's dismissal
 * comes back through onADDismiss, which finishes the screen, and finish in turn closes the ad
 * once.
 */
package com.jalnoren.plugin.adbase.rewardvideo;

import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.adbase.R;

/**
 * 激励视频
 */
public class NativeRewardActivity extends BaseAppActivity implements RewordVideoActionListener {

    /**
     * Set on the first finish, so repeated finish calls close the ad only once.
     */
    boolean isCallAdClose = false;
    boolean isDismiss = false;

    private void callAdClose() {
        if (isCallAdClose) {
            return;
        }
        isCallAdClose = true;
        RewardVideoHelper.INSTANCE.close(this);
    }

    @Override
    public void finish() {
        callAdClose();
        super.finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.adbase_native_interstitial_view, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Passing this twice makes dismissal events come back to onADDismiss.
        RewardVideoHelper.INSTANCE.show(this, this);
    }

    @Override
    public void onPause() {
        RewardVideoHelper.INSTANCE.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardVideoHelper.INSTANCE.onResume(this);
    }

    @Override
    protected void onDestroy() {
        RewardVideoHelper.INSTANCE.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onADDismiss(boolean isShowDownloadDialog) {
        // Guards against a repeated dismiss callback forwarding twice.
        if (isDismiss) {
            return;
        }
        isDismiss = true;
        RewardVideoHelper.INSTANCE.onADDismiss(isShowDownloadDialog);
        // Skips finish when the activity is already finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down events are consumed here.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
