package com.jalnoren.bbsvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BBSVGAImageViewTest {

    private static void awaitLoad(BBSVGAImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.loading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Steps set after the queue has played out start on the same file again. */
    @Test
    public void newStepsPlayAfterTheQueueFinished() throws Exception {
        BBSVGAImageView view = new BBSVGAImageView(RuntimeEnvironment.getApplication());
        List<String> started = new ArrayList<>();
        view.setCallback(new BBSVGAImageView.PlaybackCallback() {
            @Override
            public void onStepStart(SvgaStep step, boolean firstStep) {
                started.add(step == null ? "none" : "frame " + step.start);
            }

            @Override
            public void onRepeat2() {
            }
        });
        List<SvgaStep> steps = new ArrayList<>(List.of(new SvgaStep(0, 2, 1)));
        view.playSteps("svga/loading_count_down.svga", steps);
        awaitLoad(view);
        view.stepToFrame(2, true);
        assertEquals(List.of("frame 0"), started);

        view.setSteps(new ArrayList<>(List.of(new SvgaStep(3, 5, 1))));
        awaitLoad(view);
        assertEquals(List.of("frame 0", "frame 3"), started);
        assertTrue(view.isAnimating());
    }
}
