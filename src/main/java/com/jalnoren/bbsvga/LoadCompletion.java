/*
 * Receives the parse result for one LoadTask and applies it to that task's view, dropping any
 * result whose path is no longer the view's current one.
 */
package com.jalnoren.bbsvga;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class LoadCompletion implements SVGAParser.ParseCompletion {
    final LoadTask loadTask;

    LoadCompletion(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Cleared before the path check, so that even a stale result lets the next setResourcePath
        // start a load.
        loadTask.view.loading = false;
        if (!TextUtils.equals(loadTask.path, loadTask.view.resourcePath)) {
            return;
        }
        videoItem.setAntiAlias(true);
        // Gives the video to the base view and stores it in the field that play and resume check.
        // It then plays from the step start or frame 0 if playing is set, and otherwise shows
        // frame 0 paused.
        loadTask.view.setVideoItem(videoItem);
        loadTask.view.videoItem = videoItem;
        if (loadTask.view.playing) {
            if (loadTask.view.currentStep != null) {
                loadTask.view.stepToFrame(loadTask.view.currentStep.start, true);
            } else {
                loadTask.view.stepToFrame(0, true);
            }
        } else {
            loadTask.view.stepToFrame(0, false);
        }
    }

    @Override
    public void onError() {
        loadTask.view.loading = false;
        if (!TextUtils.equals(loadTask.path, loadTask.view.resourcePath)) {
            return;
        }
        loadTask.view.videoItem = null;
    }
}
