/*
 * Opens the video list screen through VideoOlPao against a MockWebServer. List "L1" returns two
 * entries whose URLs point back at the server, any path starting "/m" serves a 3-second silent
 * WAV, and everything else answers 404. On Wi-Fi the first test expects the screen to play both
 * videos in turn, keep their files and mark exactly one row as selected. It then expects later
 * plays to use the kept files without new requests. The second test expects an unknown list to
 * show the load error, and mobile data to hold the list request back.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.Screens;
import com.jalnoren.app.App;
import com.jalnoren.plugin.videool.activity.VideoOlActivity;
import com.jalnoren.plugins.pao.VideoOlPao;

import java.io.File;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The video list screen: a list from the video server, the selected video in the small window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class VideoOlListTest {
    private final MockWebServer server = new MockWebServer();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The "/m" prefix covers both "/m1" and "/m2" with one rule.
                if (path.startsWith("/m")) {
                    return new MockResponse().setBody(VideoTests.wavBody(3));
                }
                // The path must match exactly, query included, so any other list ID, such as
                // "none", falls through to 404.
                if (path.equals("/video/list?listId=L1")) {
                    return new MockResponse().setBody("{\"resultCode\":\"0\",\"data\":["
                            + "{\"id\":\"v1\",\"name\":\"Bears\",\"hot\":true,\"url\":\"" + server.url("/m1") + "\"},"
                            + "{\"id\":\"v2\",\"name\":\"Ducks\",\"isNew\":true,\"url\":\"" + server.url("/m2") + "\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        App.getMetaData().putString("VIDEO_OL_BASE_URL", server.url("/").toString());
        game = VideoTests.startGame();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static View row(Activity list, int i) {
        // RecyclerView children are only the rows laid out on screen, so index i is a visible
        // position. Both rows fit, as the child count of 2 confirms.
        return ((RecyclerView) list.findViewById(R.id.rvVideoList)).getChildAt(i);
    }

    private static int nameColour(Activity list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.tv_name)).getCurrentTextColor();
    }

    @Test
    public void listPlaysItsVideosInTurnKeepsThemAndThenPlaysTheKeptFiles() throws Exception {
        VideoTests.wifi(true);
        VideoOlPao.openVideoList(game, 2, null, null, "L1");
        VideoOlActivity list = VideoTests.next(game);
        VideoTests.run(3000);
        RecyclerView rows = list.findViewById(R.id.rvVideoList);
        assertEquals(2, rows.getChildCount());
        assertEquals("Ducks", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        int selected = list.getColor(R.color.color_video_list_tv_selecte);
        // The XOR holds only when exactly one of the two rows has the selected colour.
        assertTrue(nameColour(list, 0) == selected ^ nameColour(list, 1) == selected);
        for (int i = 0; i < 2; i++) {
            // Each row shows its tag; the first entry has "hot" set and the second "isNew".
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.iv_tag).getVisibility());
            // each played video was kept
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.iv_down).getVisibility());
        }
        // The time label ends with the length of the served WAV, which is 3 seconds, shown as
        // 00:03.
        assertTrue(((TextView) list.findViewById(R.id.tv_time)).getText().toString().endsWith("/ 00:03"));
        Screens.capture(list, new File("target/screenshots/video-list.png"));

        // from now on the kept files play: no more requests
        int requests = server.getRequestCount();
        row(list, 0).performClick();
        VideoTests.run(1000);
        // An unchanged request count shows that the tapped row played its kept file and not the
        // URL.
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void emptyListShowsTheErrorAndMobileDataWaitsForTheParents() throws Exception {
        VideoTests.wifi(true);
        // "none" gets a 404, which the screen is expected to show as both the load error toast and
        // the error layout.
        VideoOlPao.openVideoList(game, 2, null, null, "none");
        VideoOlActivity list = VideoTests.next(game);
        VideoTests.run(500);
        assertEquals(App.get().getString(R.string.videool_load_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutVideoError).getVisibility());

        VideoTests.wifi(false);
        // The count is taken after switching to mobile data, so any request for L1 would raise it.
        int requests = server.getRequestCount();
        VideoOlPao.openVideoList(game, 2, null, null, "L1");
        // The activity is still built so that its start-up runs; only the request count is
        // checked.
        VideoTests.next(game);
        VideoTests.run(500);
        assertEquals(requests, server.getRequestCount());
    }
}
