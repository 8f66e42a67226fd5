package com.jalnoren.plugin.videool;

import static com.jalnoren.plugin.adbase.AdBaseKit.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.jalnoren.Screens;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.jalnoren.plugin.adbase.AdBaseKit;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.activity.VideoOlActivity;
import com.jalnoren.plugins.pao.VideoOlPao;

import java.io.File;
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

/** The video screens show the ad SDK's video placements in their overlays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class VideoAdOverlayTest {
    private final AdBaseKit ads = new AdBaseKit();
    private final MockWebServer videos = new MockWebServer();
    // the ad SDK keeps a unit's loads for the JVM's life: each run's units are new
    private final String run = Long.toString(System.nanoTime());
    private Activity game;

    @Before
    public void setUp() throws Exception {
        videos.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/video/list?listId=L1")) {
                    return new MockResponse().setBody("{\"resultCode\":\"0\",\"data\":[{\"id\":\"v1\",\"name\":\"Bears\",\"url\":\""
                            + videos.url("/m1") + "\"}]}");
                }
                // delivered about as fast as it plays
                return new MockResponse().setBody(VideoTests.wavBody(60)).throttleBody(16000, 1, TimeUnit.SECONDS);
            }
        });
        videos.start();
        App.getMetaData().putString("VIDEO_OL_BASE_URL", videos.url("/").toString());
        game = VideoTests.startGame();
        VideoTests.wifi(true);
    }

    @After
    public void tearDown() throws Exception {
        videos.shutdown();
        ads.server.shutdown();
        // the video placements stay out of the other tests in this JVM
        AdBaseKit.reset();
    }

    /** The user presses the bar's play button while the video plays (the player runs ahead of the clock). */
    private static void pauseWhilePlaying(PlayerView view, View button) {
        Player player = view.getPlayer();
        if (player.isPlaying()) {
            button.performClick();
        } else {
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean playing) {
                    if (playing) {
                        player.removeListener(this);
                        button.performClick();
                    }
                }
            });
        }
        AdBaseKit.await(() -> !player.getPlayWhenReady());
    }

    private VideoOlActivity openList() {
        VideoOlPao.openVideoList(game, 2, null, null, "L1");
        return VideoTests.next(game);
    }

    @Test
    public void listPlaysAfterThePreRollAndShowsTheRecommendedAppAndThePauseAd() throws Exception {
        String icon = ads.server.url("/img/icon.png").toString();
        ads.start(place("27", 5, "", ads.own("pre" + run, "")), place("28", 5, "", ads.own("pau" + run, "")),
                place("10003", 5, "", ads.own("rec" + run, "").replace("\"title\"", "\"icon\":\"" + icon + "\",\"title\"")));
        VideoOlActivity list = openList();
        ViewGroup big = list.findViewById(R.id.relBig);
        AdBaseKit.await(() -> big.getVisibility() == View.VISIBLE && big.findViewById(R.id.rl_ad_pre_img) != null);
        ImageView picture = big.findViewById(R.id.rl_ad_pre_img);
        AdBaseKit.await(() -> picture.getDrawable() != null);
        ImageView app = list.findViewById(R.id.iv_video_recommend_app);
        AdBaseKit.await(() -> app.getDrawable() != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rel_video_recommend).getVisibility());
        // the video waits for the pre-roll's countdown
        assertEquals(0, videos.getRequestCount());
        assertTrue(((TextView) big.findViewById(R.id.tv_ad_pre_time)).getText().toString().startsWith("倒计时 : "));
        Screens.capture(list, new File("target/screenshots/video-list-preroll.png"));
        VideoTests.run(6000);
        assertEquals(View.GONE, big.getVisibility());
        assertTrue(videos.getRequestCount() >= 2);

        // the user pauses the video: the pause ad, until its close button
        pauseWhilePlaying(list.findViewById(R.id.playerView), list.findViewById(R.id.iv_play));
        AdBaseKit.await(() -> big.getVisibility() == View.VISIBLE && big.findViewById(R.id.iv_ad_pau_img) != null);
        ImageView pauseImage = big.findViewById(R.id.iv_ad_pau_img);
        AdBaseKit.await(() -> pauseImage.getDrawable() != null);
        Screens.capture(list, new File("target/screenshots/video-list-pause-ad.png"));
        big.findViewById(R.id.iv_ad_pau_close).performClick();
        AdBaseKit.await(() -> big.getVisibility() == View.GONE);

        list.finish();
        VideoOlActivity again = openList();
        ViewGroup big2 = again.findViewById(R.id.relBig);
        AdBaseKit.await(() -> big2.getVisibility() == View.VISIBLE && big2.findViewById(R.id.rl_ad_pre_img) != null);
        // the second list's own views count down, then its video plays; its card is drawn in it too
        int played = videos.getRequestCount();
        VideoTests.run(6000);
        assertEquals(View.GONE, big2.getVisibility());
        assertTrue(videos.getRequestCount() > played);
        ImageView app2 = again.findViewById(R.id.iv_video_recommend_app);
        AdBaseKit.await(() -> app2.getDrawable() != null);
    }

    @Test
    public void networkPreRollCountsDownInTheThirdPartyBoxAndThePlayerShowsThePauseAd() throws Exception {
        ads.start(place("27", 5, "", "{\"unitId\":\"ca-pre" + run + "\",\"adProviderType\":\"ADMOB\",\"appId\":\"ca-app\"}"),
                place("28", 5, "", ads.own("pau" + run, "")));
        VideoOlActivity list = openList();
        ViewGroup big = list.findViewById(R.id.relBig);
        AdBaseKit.await(() -> big.getVisibility() == View.VISIBLE && big.findViewById(R.id.lay_pre_ad) != null);
        ViewGroup box = big.findViewById(R.id.lay_pre_ad);
        AdBaseKit.await(() -> ((ViewGroup) box.getChildAt(0)).getChildAt(0) instanceof MediaView);
        // the network's media fills the pre-roll area
        View media = box.getChildAt(0);
        AdBaseKit.await(() -> box.getWidth() > 0 && media.getWidth() == box.getWidth() && media.getHeight() == box.getHeight());
        VideoTests.run(1500);
        assertEquals(View.VISIBLE, big.findViewById(R.id.tv_ad_pre_time).getVisibility());
        assertEquals(0, videos.getRequestCount());
        VideoTests.run(4000);
        assertEquals(View.GONE, big.getVisibility());
        assertTrue(videos.getRequestCount() >= 2);
        list.finish();

        // the full-screen player: a pause by the user shows the pause ad, playing again takes it away
        BBRouteManager.route("platform", "playBoxMovie", new JSONObject().put("filePath", videos.url("/movie.wav").toString()).toString());
        FullScreenVideoActivity player = VideoTests.next(game);
        PlayerView screen = player.findViewById(R.id.playerView);
        View play = player.findViewById(R.id.iv_play);
        pauseWhilePlaying(screen, play);
        AdBaseKit.await(() -> player.findViewById(R.id.iv_ad_pau_img) != null);
        play.performClick();
        AdBaseKit.await(() -> player.findViewById(R.id.iv_ad_pau_img) == null);
        assertTrue(screen.getPlayer().getPlayWhenReady());
    }
}
