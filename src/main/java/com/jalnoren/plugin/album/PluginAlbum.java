package com.jalnoren.plugin.album;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.interfaces.IAlbumPickListener;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册：the game screen opens the system picker; the picked image is copied into the app's cache and
 * its path handed to the listener. The game screen passes its activity results to the engine's
 * listeners, where this module gets the picker's answer.
 */
public class PluginAlbum extends AppModule<AlbumPao.IAlbum> implements AlbumPao.IAlbum,
        PreferenceManager.OnActivityResultListener {

    private static final String TAG = "PluginAlbum";
    private static final int REQUEST_PICK = 7101;
    private static final int REQUEST_STORAGE = 7102;

    private IAlbumPickListener pending;

    public PluginAlbum(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Album;
    }

    @Override
    public String desc() {
        return "相册";
    }

    @Override
    protected AlbumPao.IAlbum getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        Cocos2dxHelper.addOnActivityResultListener(this);
    }

    @Override
    public void openAlbum(IAlbumPickListener listener) {
        Activity game = App.get().mainActivity;
        if (game == null || game.isFinishing()) {
            LogUtil.e(TAG, "no game screen for the album");
            listener.onFail();
            return;
        }
        pending = listener;
        try {
            game.startActivityForResult(BBFileUtil.choosePicture(), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            pending = null;
            listener.onFail();
        }
    }

    @Override
    public void requestExternalStoragePermission() {
        Activity activity = App.get().getCurAct();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, REQUEST_STORAGE);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || pending == null) {
            return false;
        }
        IAlbumPickListener listener = pending;
        pending = null;
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uri == null) {
            listener.onFail();
            return true;
        }
        ThreadManager.run(() -> {
            String path = copy(uri);
            if (path == null) {
                listener.onFail();
            } else {
                listener.onSucceed(path);
            }
        });
        return true;
    }

    /** The picked image as a file of the app's cache, or null when it can't be read. */
    private String copy(Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String name = String.valueOf(uri.getLastPathSegment()).toLowerCase();
        boolean png = name.endsWith(".png") || "image/png".equals(resolver.getType(uri));
        File out = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (IOException | SecurityException e) {
            LogUtil.e(TAG, "copy " + uri + ": " + e);
            return null;
        }
    }
}
