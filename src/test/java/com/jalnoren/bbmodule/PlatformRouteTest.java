package com.jalnoren.bbmodule;

import static com.jalnoren.bbmodule.Route.call;
import static com.jalnoren.bbmodule.Route.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.plugin.main.activity.FrameworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The legacy platform actions, called as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PlatformRouteTest {

    @Test
    public void toastAndBrowser() {
        assertEquals(0, code("platform", "showToast", "{\"toastStr\":\"hi\",\"isLongToast\":true}"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(2, code("platform", "showToast", "{}"));

        assertEquals(0, code("platform", "openBrowser", "{\"url\":\"https://example.org/\"}"));
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/", intent.getDataString());
        assertNull(call("platform", "noSuchAction", "{}"));
    }

    @Test
    public void albumAndShare() {
        FrameworkActivity game = Route.game();
        assertEquals(0, code("platform", "openAlbum", "{}"));
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        assertEquals(2, code("platform", "shareOne", "{\"platform\":1,\"title\":\"Play\"}"));
        assertEquals(0, code("platform", "shareOne", "{\"platform\":1,\"title\":\"Play\",\"text\":\"Come\","
                + "\"imagePath\":\"/a.png\",\"url\":\"https://g.example/\"}"));
        Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Come\nhttps://g.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void completePng() throws IOException {
        File png = new File(App.get().getCacheDir(), "a.png");
        byte[] head = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0};
        byte[] end = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(head);
            out.write(end);
        }
        String params = "{\"filePath\":\"" + png.getPath() + "\"}";
        assertTrue(call("platform", "isCompletePng", params).optBoolean("data"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(head);
            out.write(head);
        }
        assertFalse(call("platform", "isCompletePng", params).optBoolean("data"));
        assertEquals(2, code("platform", "isCompletePng", "{}"));
    }
}
