package com.jalnoren.bbmodule.system.jni;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.interfaces.IAlbumPickListener;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.plugins.pao.VideoViewPao;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

/**
 * The app's functions that the game calls, directly or through the route tables.
 */
public class PlatformSystem {

    private static final String TAG = "PlatformSystem";
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    /** The last chunk of every PNG: length 0, "IEND", its CRC. */
    private static final byte[] PNG_END = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};
    private static final String QQ_GROUP_URL = "mqqopensdkapi://bizAgent/qm/qr?url="
            + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    private static Context context() {
        Activity activity = App.get().getCurAct();
        return activity != null ? activity : App.get();
    }

    private static boolean start(Intent intent) {
        Context context = context();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "no app for " + intent);
            return false;
        }
    }

    /** Opens QQ on the app's group (meta-data QQ_GROUP_KEY). */
    public static void joinQQGroup() {
        String key = App.getMetaData().getString("QQ_GROUP_KEY");
        if (!TextUtils.isEmpty(key)) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URL + key)));
        }
    }

    /** Whether the file is a PNG that was written to its end. */
    public static boolean isCompletePng(String filePath) {
        File file = new File(filePath);
        if (file.length() < PNG_SIGNATURE.length + PNG_END.length) {
            return false;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[PNG_SIGNATURE.length];
            raf.readFully(head);
            byte[] tail = new byte[PNG_END.length];
            raf.seek(file.length() - PNG_END.length);
            raf.readFully(tail);
            return Arrays.equals(head, PNG_SIGNATURE) && Arrays.equals(tail, PNG_END);
        } catch (IOException e) {
            return false;
        }
    }

    public static void saveImageToAlbum(String filePath) {
        SaveImageToAlbumManager.get().saveImageToAlbumWithLocal(filePath, "platform");
    }

    public static void openAlbum() {
        openAlbum(false, 0, null);
    }

    /**
     * Lets the user pick an image; with a callbackName the game gets its path (a copy whose longer
     * side is targetLength when isScale), or "" when nothing was picked.
     */
    public static void openAlbum(boolean isScale, int targetLength, String callbackName) {
        AlbumPao.openAlbum(new IAlbumPickListener() {
            @Override
            public void onSucceed(String imagePath) {
                String path = imagePath;
                if (isScale && targetLength > 0) {
                    path = scaledCopy(imagePath, targetLength);
                }
                answer(callbackName, path);
            }

            @Override
            public void onFail() {
                answer(callbackName, "");
            }
        });
    }

    private static String scaledCopy(String imagePath, int targetLength) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(imagePath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= targetLength) {
            return imagePath;
        }
        String out = new File(App.get().getCacheDir(), "album_" + System.currentTimeMillis()
                + (imagePath.toLowerCase().endsWith(".png") ? ".png" : ".jpg")).getPath();
        try {
            BitmapUtil.scaleImage(App.get().getCurAct(), imagePath, out, (float) targetLength / longer);
            return out;
        } catch (IOException e) {
            LogUtil.e(TAG, "scale " + imagePath + ": " + e);
            return imagePath;
        }
    }

    private static void answer(String callbackName, String data) {
        if (!TextUtils.isEmpty(callbackName)) {
            EngineCallbackManager.gameCallback(callbackName, "", data);
        }
    }

    public static boolean isCurrentHaveSDCardPermission() {
        return App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Writes the game's log line: type 2 as an error, others as debug.
     *
     * @param source where the line comes from ("0" for the game)
     */
    public static void addGameLog(String msg, String source, int type) {
        String tag = "GameLog" + source;
        if (type == 2) {
            LogUtil.e(tag, msg);
        } else {
            LogUtil.d(tag, msg);
        }
    }

    /** Opens the store page of the app appKey (its package name) for a rating. */
    public static void giveMePraise(String appKey) {
        if (!start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey)))) {
            ApkUtil.openBrowser("https://play.google.com/store/apps/details?id=" + appKey, 0);
        }
    }

    /**
     * Shares a web page to the platform.
     *
     * @param miniProgramType the mini program type when the page is one
     * @param scene           not used by this share
     */
    public static void shareOne(int platform, String title, String text, String imagePath, String url,
                                int miniProgramType, int scene) {
        ShareDataBean bean = new ShareDataBean();
        bean.setPlatform(String.valueOf(platform));
        bean.setType("web");
        bean.setContentTitle(title);
        bean.setDescription(text);
        bean.setImageUrl(imagePath);
        bean.setUrl(url);
        bean.setMiniProgramType(String.valueOf(miniProgramType));
        UmengSharePao.share(bean);
    }

    /** Plays the box's video file (a URL, a file path or "assets/...") in the app's full-screen player. */
    public static void playBoxMovie(String filePath) {
        VideoViewPao.playBoxMovie(filePath);
    }

    public static void showToast(String text) {
        ToastUtil.showToastShort(text);
    }

    public static void showToastLong(String text) {
        ToastUtil.showToastLong(text);
    }

    public static void openBrowser(String url) {
        ApkUtil.openBrowser(url, 0);
    }

    public static void requestAdList(String type) {
        BBAdSystemPao.requestAdList(type);
    }

    public static String getADData(String kind) {
        return BBAdSystemPao.getADData(kind);
    }

    public static String getDefaultData(String kind) {
        return BBAdSystemPao.getDefaultData(kind);
    }

    public static boolean isOpenLocalBox() {
        return BoxPao.isOpenLocalBox();
    }

    public static void openLocalBox() {
        BoxPao.openLocalBox();
    }

    public static void handleLocalData(String type) {
        BoxPao.handleLocalData(type);
    }

    public static void openWebNavigator(String packageId, int categoryId) {
        BoxPao.openWebNavigator(packageId, categoryId);
    }

    /** The language of the device, e.g. "en"; Chinese in traditional script is "zh_TW". */
    public static String getLangGroup() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("Hant".equals(locale.getScript())
                || Arrays.asList("TW", "HK", "MO").contains(locale.getCountry()))) {
            return "zh_TW";
        }
        return language;
    }

    /** The child's age for the analytics; the app knows none, so -1. */
    /** The child's age for analytics; the app keeps no age, so it is unknown (-1). */
    public static int getAge4Umeng() {
        return -1;
    }

    /** Days since the app was first started. */
    public static long getAppAge() {
        long first = BBAppHelper.getAppStartInfo().firstStartTime;
        return Math.max(0, (System.currentTimeMillis() - first) / (24L * 60 * 60 * 1000));
    }

    public static void showParentCenter() {
        Activity activity = App.get().getCurAct();
        if (activity != null) {
            ParentCenterManager.INSTANCE.showParentCenter(activity, new EnterInfo(EnterInfo.ShowFrom.GAME));
        }
    }

    /**
     * Shows the parent verification; the game gets ("showVerify", place, "1") when it was
     * passed, "0" otherwise.
     */
    public static void showVerify(int kind, String place) {
        VerifyPao.showVerify(kind, 0, place, new VerifyListener() {
            @Override
            public void verifySuccessful() {
                EngineCallbackManager.gameCallback("showVerify", place, "1");
            }

            @Override
            public void verifyFailure(boolean isPassLock) {
                EngineCallbackManager.gameCallback("showVerify", place, "0");
            }

            @Override
            public void verifyCancel() {
                EngineCallbackManager.gameCallback("showVerify", place, "0");
            }
        });
    }
}
