/*
 * Plays an SVGA animation as a queue of steps over an animation that loads off the UI thread. Each
 * step is a frame range repeated a set number of times. setResourcePath hands the path to a
 * LoadTask run through ThreadManager and raises the loading flag; videoItem and resourcePath hold
 * the current animation. The player's per-frame onStep call drives the queue: it reports step
 * starts, counts down repeats by seeking back through resume, and takes the next step from
 * pendingSteps or resets when a step runs out. pause records the step so that resume can continue
 * from lastFrame.
 */
package com.jalnoren.bbsvga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.net.MalformedURLException;
import java.util.List;

public class BBSVGAImageView extends SVGAImageView implements SVGACallback {
    boolean playing = false;
    private List<SvgaStep> pendingSteps;
    SvgaStep currentStep;
    private int lastFrame;
    private SvgaStep pausedStep;
    private boolean firstStep = true;
    private PlaybackCallback callback;
    boolean autoClear = false;

    public BBSVGAImageView(Context context) throws MalformedURLException {
        this(context, null);
    }

    public BBSVGAImageView(Context context, AttributeSet attrs) throws MalformedURLException {
        super(context, attrs);
        // Clearing is off by default so the last frame stays shown after a stop or detach;
        // setAutoClear switches both on or off together.
        setClearsAfterDetached(false);
        setClearsAfterStop(false);
        // Because this is passed as an SVGACallback, the player's own setCallback runs here, not
        // the PlaybackCallback overload below.
        setCallback(this);
    }

    private void startIfLoaded() {
        if (videoItem == null) {
            return;
        }
        super.startAnimation();
    }

    SVGAVideoEntity videoItem;
    String resourcePath;

    /**
     * Dropping videoItem makes the next setResourcePath load again, even for the same path; the
     * path stays so that setSteps can play new steps on it.
     */
    public void reset() {
        playing = false;
        super.stopAnimation();
        videoItem = null;
    }

    boolean loading = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After a detach, videoItem is null, so the same path loads again when set.
        reset();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onRepeat() {
        if (callback != null) {
            callback.onRepeat2();
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
        lastFrame = frame;
        // Any reported frame clears pausedStep, so resume only goes back to lastFrame when no
        // frame has played since pause.
        pausedStep = null;
        if (currentStep != null) {
            // The start event fires only when a frame lands exactly on start, and first is true
            // only on the step's first pass.
            if (frame == currentStep.start) {
                if (callback != null) {
                    callback.onStepStart(currentStep, currentStep.first);
                }
                currentStep.first = false;
            }
        } else {
            if (frame == 0) {
                if (callback != null) {
                    callback.onStepStart(null, firstStep);
                }
                firstStep = false;
            }
        }

        // An end of -1 means the step has no end frame, so it plays on without counting passes.
        if (currentStep != null && (frame >= currentStep.end && currentStep.end != -1)) {
            // a count of -1 repeats the step without end
            if (currentStep.count == -1) {
                if (callback != null) {
                    callback.onStepProgress(currentStep);
                }
                resume();
                return;
            }
            // With count 3, the first two passes report progress and seek back to start; the third
            // brings the count to 0, reports the finish and moves to the next step.
            if (--currentStep.count <= 0) {
                if (callback != null) {
                    callback.onStepFinish(currentStep);
                }
                boolean hasSteps = loadNextStep();
                // No next step means the queue is done, so playback stops and onFinish is
                // reported.
                if (!hasSteps) {
                    reset();
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onStepProgress(currentStep);
                }
                resume();
            }
        }
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
        setClearsAfterDetached(autoClear);
        setClearsAfterStop(autoClear);
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the current step is touched: a nonzero count becomes 1, so the step ends at its next
     * end frame.
     */
    public void setCurrentStep(String stepName) {
        if (currentStep != null) {
            if (currentStep.count != 0) {
                currentStep.count = 1;
            }
        }
    }

    public void setResourcePath(final String resourcePath) {
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }
        if (loading) {
            return;
        }
        // The same path already loaded is not fetched again; it only resumes if playing was set,
        // as loadResource does.
        if (videoItem != null && TextUtils.equals(this.resourcePath, resourcePath)) {
            if (playing) {
                resume();
            }
        } else {
            // With videoItem null, play and resume do nothing until a new animation is set.
            videoItem = null;
            this.resourcePath = resourcePath;
            firstStep = true;
            loading = true;
            ThreadManager.run(new LoadTask(this, resourcePath));
        }
    }

    public void play() {
        if (videoItem == null) {
            return;
        }
        playing = true;
        if (currentStep != null) {
            stepToFrame(currentStep.start, true);
        } else {
            stepToFrame(0, true);
        }
    }

    public void resume() {
        if (videoItem == null) {
            return;
        }
        playing = true;
        if (currentStep != null) {
            // Continues at lastFrame only after a pause with no frame since; otherwise the step
            // restarts at its start frame.
            int frame = currentStep == pausedStep ? lastFrame : currentStep.start;
            pausedStep = null;
            stepToFrame(frame, true);
        } else {
            this.startIfLoaded();
        }
    }

    public void pause() {
        pausedStep = currentStep;
        playing = false;
        super.pauseAnimation();
    }

    public void loadResource(String resourcePath, boolean autoPlay) {
        // playing is set first so that the already-loaded branch of setResourcePath resumes at
        // once.
        this.playing = autoPlay;
        setResourcePath(resourcePath);
    }

    public void restartStep() {
        if (currentStep != null) {
            if (currentStep.count != 0) {
                currentStep.count = 1;
            }
        }
    }

    public void setSteps(List<SvgaStep> steps) {
        // The steps play on the resource that is set.
        playSteps(resourcePath, steps);
    }

    public void playSteps(String resourcePath, List<SvgaStep> steps) {
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }
        // Lists are compared by identity: passing the same list again keeps the queue, while a new
        // list drops the current step and takes its first entry.
        if (pendingSteps != steps) {
            currentStep = null;
            pendingSteps = steps;
            loadNextStep();
        }
        loadResource(resourcePath, true);
    }

    public void loadAndPlay(String resourcePath) {
        loadResource(resourcePath, true);
    }

    private boolean loadNextStep() {
        // A step with passes left is never replaced.
        if (currentStep != null) {
            if (currentStep.count != 0) {
                return false;
            }
        }
        if (pendingSteps == null || pendingSteps.size() == 0) {
            currentStep = null;
            return false;
        }
        // Steps are removed from the caller's list, so the list must allow removal and is consumed
        // as it plays.
        currentStep = pendingSteps.remove(0);
        resume();
        return true;
    }

    /**
     * Every hook is an empty default except onRepeat2, which each subclass must write.
     */
    public abstract static class PlaybackCallback {
        public void onStepStart(SvgaStep step, boolean firstStep) {
        }

        public void onStepProgress(SvgaStep step) {
        }

        public void onStepFinish(SvgaStep step) {
        }

        public void onFinish() {
        }

        public abstract void onRepeat2();
    }
}
