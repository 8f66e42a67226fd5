package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalnoren.Screens;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.databinding.ActivityFullScreenVideoBinding;
import com.jalnoren.plugin.videool.manager.VideoCacheManager;
import com.jalnoren.plugin.videool.widget.VideoSeekBar;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.ralbetec.jalnoren.videoplayer.core.network.PlayerConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The full-screen player as the game opens it: a box movie (file, URL, asset) or a cached album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class FullScreenVideoTest {
    private static final String RESULT = "cocos2dCallback|PLAY_LOCAL_VIDEO_RESULT|PLAY_LOCAL_VIDEO_RESULT_STATUS|";
    private final MockWebServer server = new MockWebServer();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/movie.wav")) {
                    // delivered over about 3 s, so the video ends after the player's first 2 s
                    return new MockResponse().setBody(VideoTests.wavBody(3)).throttleBody(12000, 500, TimeUnit.MILLISECONDS);
                }
                if (path.startsWith("/video/info?videoId=e1")) {
                    return new MockResponse().setBody("{\"resultCode\":\"0\",\"data\":{\"url\":\""
                            + server.url("/movie.wav") + "\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        App.getMetaData().putString("VIDEO_OL_BASE_URL", server.url("/").toString());
        CallNative.received.clear();
        PlayerConfig.enabled = false;
        game = VideoTests.startGame();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The game asks for a box movie through its route. */
    private FullScreenVideoActivity play(String path) throws Exception {
        BBRouteManager.route("platform", "playBoxMovie", new JSONObject().put("filePath", path).toString());
        return VideoTests.next(game);
    }

    private static ActivityFullScreenVideoBinding views(Activity player) {
        return ActivityFullScreenVideoBinding.bind(
                ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void localFilePlaysAndBackTellsTheGame() throws Exception {
        // the start step of the VideoView module switched the players on
        assertTrue(PlayerConfig.enabled);
        File movie = VideoTests.wavFile("movie.wav", 3);
        FullScreenVideoActivity player = play(movie.getPath());
        VideoTests.run(2500);
        ActivityFullScreenVideoBinding b = views(player);
        assertEquals(View.VISIBLE, b.playerView.getVisibility());
        assertEquals(View.GONE, b.layLoading.getRoot().getVisibility());
        assertEquals(1f, b.viewCover.getAlpha(), 0f);
        // a touch shows the control bar with the play position
        player.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, b.layoutControlBar.getVisibility());
        VideoTests.run(100);
        Screens.capture(player, new File("target/screenshots/video-fullscreen.png"));
        assertEquals(3000, b.playerView.getPlayer().getCurrentPosition());
        // an end within the player's first 2 s is not reported; a later back is
        assertFalse(player.isFinishing());
        VideoTests.run(1000);
        player.onBackPressed();
        assertEquals(RESULT + "3", CallNative.received.get(CallNative.received.size() - 1));
        assertTrue(player.isFinishing());
    }

    @Test
    public void draggingTheSeekBarMovesTheVideo() throws Exception {
        FullScreenVideoActivity player = play(VideoTests.wavFile("long.wav", 10).getPath());
        VideoTests.run(1000);
        View bar = shownSeekBar(player);
        float middle = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, middle, 5, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, middle, 5, 0));
        assertEquals(5000, views(player).playerView.getPlayer().getCurrentPosition(), 100);
    }

    @Test
    public void cancelledTouchLetsTheSeekBarFollowThePlayer() throws Exception {
        FullScreenVideoActivity player = play(VideoTests.wavFile("long.wav", 600).getPath());
        VideoTests.run(200);
        View bar = shownSeekBar(player);
        float end = bar.getWidth() - 1;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, end, 5, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, end, 5, 0));
        Field progress = VideoSeekBar.class.getDeclaredField("progress");
        progress.setAccessible(true);
        long held = (long) progress.get(bar);
        views(player).playerView.getPlayer().seekTo(0);
        VideoTests.run(300);
        assertNotEquals(held, (long) progress.get(bar));
    }

    @Test
    public void urlWaitsForTheParentsOnMobileDataAndPlaysOnWifi() throws Exception {
        String url = server.url("/movie.wav").toString();
        FullScreenVideoActivity gated = play(url);
        VideoTests.run(1500);
        assertEquals(View.VISIBLE, views(gated).layLoading.getRoot().getVisibility());
        assertEquals(0, server.getRequestCount());
        gated.finish();

        VideoTests.wifi(true);
        FullScreenVideoActivity player = play(url);
        VideoTests.run(6000);
        assertTrue(server.getRequestCount() > 0);
        assertTrue(CallNative.received.contains(RESULT + "0"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void missingAssetShowsTheErrorAndASecondErrorEndsTheScreen() throws Exception {
        FullScreenVideoActivity player = play("assets/missing.wav");
        VideoTests.run(5000);
        ActivityFullScreenVideoBinding b = views(player);
        assertEquals(View.VISIBLE, b.layError.getRoot().getVisibility());
        assertFalse(player.isFinishing());
        b.layError.getRoot().performClick();
        VideoTests.run(5000);
        assertTrue(CallNative.received.contains(RESULT + "-2"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void cachedAlbumPlaysItsFirstEpisode() throws Exception {
        VideoTests.wifi(true);
        VideoOlItemBean episode = new VideoOlItemBean();
        episode.id = "e1";
        episode.name = "Episode 1";
        VideoCacheManager.getInstance().saveList("a1", Collections.singletonList(episode));
        VideoOlPao.playAlbum(game, "a1", "Album");
        FullScreenVideoActivity player = VideoTests.next(game);
        VideoTests.run(6000);
        assertEquals(3, server.getRequestCount());
        assertTrue(CallNative.received.contains(RESULT + "0"));
        assertTrue(player.isFinishing());
    }

    /** A tap on the screen shows the control bar; its seek bar. */
    private static View shownSeekBar(FullScreenVideoActivity player) throws InterruptedException {
        player.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        VideoTests.run(100);
        return player.findViewById(R.id.bbsb);
    }
}
