package com.jalnoren.bbmodule;

import static com.jalnoren.bbmodule.BusinessRouteTest.answerParentCheck;
import static com.jalnoren.bbmodule.Route.call;
import static com.jalnoren.bbmodule.Route.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.jalnoren.activity.UnifyWebViewLandscapeActivity;
import com.jalnoren.activity.UnifyWebViewPortraitActivity;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The util routes, called as the game calls them ("util", interface, params). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilRouteTest {

    private static Object data(String name, String params) {
        return call("util", name, params).opt("data");
    }

    private static Intent started(Context context) {
        return context instanceof Activity ? shadowOf((Activity) context).getNextStartedActivity()
                : shadowOf(App.get()).getNextStartedActivity();
    }

    @Test
    public void socialAndExternal() {
        assertEquals(2, code("util", "giveMePraise", "{}"));
        assertEquals(0, code("util", "giveMePraise", "{\"appKey\":\"com.example.game\"}"));
        assertEquals("market://details?id=com.example.game", started(App.get()).getDataString());
        // WeChat is not on this device
        assertEquals(false, data("openMiniProgram", "{\"miniId\":\"gh_1\"}"));
        assertEquals(2, code("util", "shareOne", "{\"platform\":1}"));
        // share answers on the UI thread: a share needs a platform and a type
        assertEquals(2, code("util", "share", "{\"platform\":\"wechat\"}"));
        assertEquals(0, code("util", "share", "{\"platform\":\"wechat\",\"type\":\"web\",\"title\":\"Play\",\"text\":\"Come\",\"url\":\"https://g.example/\"}"));
        Intent sheet = started(App.get());
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come\nhttps://g.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The game's answer that starts with prefix, once it came (the work runs off the UI thread). */
    private static String answer(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String received : CallNative.received) {
                if (received.startsWith(prefix)) return received.substring(prefix.length());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no answer " + prefix + " in " + CallNative.received);
    }

    /** The user picks the picture in the picker that the game screen opened. */
    private static void pick(Activity game, File picture) {
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void albumAndCrop() throws Exception {
        FrameworkActivity game = Route.game();
        File picture = new File(App.get().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CallNative.received.clear();
        assertEquals(0, code("util", "openAlbum", "{\"callbackName\":\"picked\"}"));
        pick(game, picture);
        assertEquals(40, BitmapFactory.decodeFile(answer("cocos2dCallback|picked||")).getWidth());

        assertEquals(0, code("util", "imageCrop", "{\"cropPath\":\"" + picture + "\",\"outputX\":10,\"outputY\":10}"));
        Bitmap cropped = BitmapFactory.decodeFile(answer("cocos2dCallback|CommonCallback|ImageCrop|"));
        assertEquals(List.of(10, 10), List.of(cropped.getWidth(), cropped.getHeight()));

        CallNative.received.clear();
        assertEquals(0, code("util", "imagePickAndCrop", "{\"outputX\":8,\"outputY\":6}"));
        pick(game, picture);
        cropped = BitmapFactory.decodeFile(answer("cocos2dCallback|CommonCallback|ImageCrop|"));
        assertEquals(List.of(8, 6), List.of(cropped.getWidth(), cropped.getHeight()));

        // the user backs out of the picker: the game gets no path
        CallNative.received.clear();
        assertEquals(0, code("util", "openAlbum", "{\"callbackName\":\"picked\"}"));
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("cocos2dCallback|picked||"), CallNative.received);
    }

    @Test
    public void imageScaling() throws Exception {
        File in = new File(App.get().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(in)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String out = new File(App.get().getCacheDir(), "out.png").getPath();
        assertEquals(0, code("util", "imageScaleByPercentage", "{\"pathIn\":\"" + in + "\",\"pathOut\":\"" + out + "\",\"scale\":0.5}"));
        assertEquals(20, BitmapFactory.decodeFile(out).getWidth());
        assertEquals(2, code("util", "imageScaleByPercentage", "{\"pathIn\":\"" + in + "\",\"pathOut\":\"" + out + "\"}"));
        assertEquals(3, code("util", "imageScaleByPercentage", "{\"pathIn\":\"/no/such.png\",\"pathOut\":\"" + out + "\",\"scale\":2}"));

        CallNative.received.clear();
        assertEquals(0, code("util", "imageScaleBySize", "{\"pathIn\":\"" + in + "\",\"pathOut\":\"" + out
                + "\",\"width\":8,\"height\":4,\"callbackName\":\"scaled\"}"));
        for (int i = 0; i < 100 && CallNative.received.isEmpty(); i++) Thread.sleep(20);
        assertEquals(List.of("cocos2dCallback|scaled||" + out), CallNative.received);
        assertEquals(8, BitmapFactory.decodeFile(out).getWidth());
        assertEquals(2, code("util", "saveImageToAlbum", "{}"));
    }

    @Test
    public void vibration() {
        Vibrator vibrator = (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(2, code("util", "vibrate", "{}"));
        assertEquals(0, code("util", "vibrate", "{\"timing\":120}"));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        assertEquals(0, code("util", "vibrateCancel", ""));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, code("util", "vibrateLong", "{\"timings\":\"[100,50,100]\"}"));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(2, code("util", "vibrateLong", "{\"timings\":\"oops\"}"));
    }

    @Test
    public void webPagesAndParentCheck() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(2, code("util", "openWebView", "{}"));
        assertEquals(0, code("util", "openWebView", "{\"url\":\"https://w.example/\",\"title\":\"T\"}"));
        Intent page = started(game);
        assertEquals(UnifyWebViewPortraitActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://w.example/", page.getStringExtra("URL_KEY"));
        assertEquals(0, code("util", "openWebView", "{\"url\":\"https://w.example/\",\"type\":\"2\"}"));
        assertEquals(UnifyWebViewLandscapeActivity.class.getName(), started(game).getComponent().getClassName());
        assertEquals(0, code("util", "openWebView", "{\"url\":\"https://w.example/\",\"external\":\"1\"}"));
        assertEquals(Intent.ACTION_VIEW, started(App.get()).getAction());
        // behind the parents' check the page opens only once it is passed
        assertEquals(0, code("util", "openWebView", "{\"url\":\"https://w.example/\",\"parentCheck\":{\"type\":\"1\"}}"));
        assertNull(started(game));
        answerParentCheck(true);
        assertEquals(UnifyWebViewPortraitActivity.class.getName(), started(game).getComponent().getClassName());

        List<String> verified = new ArrayList<>();
        RxBus.get().register("WEBVIEW_PARENT_VERIFY", String.class).subscribe(verified::add);
        assertEquals(0, code("util", "parentCheck", "{\"title\":\"Parents only\",\"callbackName\":\"cb\"}"));
        assertTrue(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Parents only"));
        answerParentCheck(false);
        assertEquals(List.of("{\"callMethodName\":\"cb\",\"result\":false}"), verified);

        List<Boolean> closed = new ArrayList<>();
        RxBus.get().register("CLOSE_WEBVIEW", Boolean.class).subscribe(closed::add);
        assertEquals(0, code("util", "closeWebClick", ""));
        assertEquals(List.of(true), closed);
    }

    @Test
    public void permissionsAndSystemInfo() {
        assertEquals(false, data("isCurrentHaveSDCardPermission", ""));
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(true, data("isCurrentHaveSDCardPermission", ""));
        assertEquals(Build.VERSION.RELEASE, data("getSystemVersion", ""));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        assertEquals(info.totalMem, ((Number) data("getTotalMemory", "")).longValue());
        // no server setting: the code of the build
        assertEquals(BBHelper.isDebugApp() ? "2" : "4", data("getDomainState", ""));
        App.getMetaData().putString("DOMAIN_STATE", "PRE");
        assertEquals("3", data("getDomainState", ""));
        assertEquals(false, data("supportBundle", ""));

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(App.get()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(0, code("util", "requestExternalStoragePermission", ""));
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(game).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void gameLogAndCrashInfo() {
        List<Map<String, String>> refreshed = new ArrayList<>();
        CrashExtraInfoManager.INSTANCE.addListener(refreshed::add);
        assertEquals(1, refreshed.size());
        assertEquals(2, code("util", "addGameLog", "{}"));
        assertEquals(0, code("util", "addGameLog", "{\"msg\":\"level 3\",\"type\":2}"));
        assertEquals(2, code("util", "setCrashTag", "{\"key\":\"level\"}"));
        assertEquals(1, refreshed.size());
        assertEquals(0, code("util", "setCrashTag", "{\"key\":\"level\",\"value\":\"3\"}"));
        assertEquals(0, code("util", "setGameState", "{\"state\":\"menu\"}"));
        assertEquals("3", CrashExtraInfoManager.INSTANCE.getExtraInfo().get("level"));
        assertEquals("menu", refreshed.get(refreshed.size() - 1).get("gameState"));
    }

    @Test
    public void toasts() {
        assertEquals(2, code("util", "showToast", "{}"));
        assertEquals(0, code("util", "showToast", "{\"toastStr\":\"hi\",\"isForce\":true}"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals(0, code("util", "showToast", "{\"toastStr\":\"long\",\"isLongToast\":true}"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
