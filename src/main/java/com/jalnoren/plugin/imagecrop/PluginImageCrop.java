package com.jalnoren.plugin.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.pao.ImageCropPao;
import com.jalnoren.utils.BitmapUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import java.io.File;
import java.io.IOException;

/**
 * 图片裁剪：cuts the middle of the picture to the asked shape and scales it to outputX x outputY, off
 * the UI thread, into a PNG of the app's cache. The game gets ("CommonCallback", "ImageCrop", path),
 * or "" in place of the path when the picture can't be read or the size is not positive.
 */
public class PluginImageCrop extends AppModule<ImageCropPao.IImageCrop> implements ImageCropPao.IImageCrop {

    public PluginImageCrop(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.IMAGE_CROP;
    }

    @Override
    public String desc() {
        return "图片裁剪";
    }

    @Override
    protected ImageCropPao.IImageCrop getModuleImpl() {
        return this;
    }

    @Override
    public void crop(String path, int outputX, int outputY) {
        ThreadManager.run(() -> {
            String result = "";
            try {
                result = cropTo(path, outputX, outputY);
            } catch (IOException e) {
                LogUtil.e("PluginImageCrop", "crop " + path + ": " + e);
            }
            EngineCallbackManager.gameCallback("CommonCallback", "ImageCrop", result);
        });
    }

    private String cropTo(String path, int outputX, int outputY) throws IOException {
        if (path == null || outputX <= 0 || outputY <= 0) {
            throw new IOException("can't crop to " + outputX + "x" + outputY);
        }
        Bitmap src = BitmapUtil.read(path);
        // the largest middle part with the output's shape
        int w = Math.min(src.getWidth(), Math.round((float) src.getHeight() * outputX / outputY));
        int h = Math.min(src.getHeight(), Math.round((float) src.getWidth() * outputY / outputX));
        Bitmap part = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, Math.max(w, 1), Math.max(h, 1));
        String out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png").getPath();
        BitmapUtil.write(part, out, outputX, outputY);
        return out;
    }
}
