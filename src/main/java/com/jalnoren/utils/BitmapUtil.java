package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads pictures from files and assets, and writes scaled copies.
 */
public class BitmapUtil {

    /** The picture in the file, or null when it can't be read. */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapFromAssets(String name) {
        return getBitmapFromAssets(BBHelper.getAppContext(), name);
    }

    /** The picture in the app's assets, or null when it can't be read. */
    public static Bitmap getBitmapFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static void scaleImage(Context context, String pathIn, String pathOut, float scale) throws IOException {
        Bitmap src = read(pathIn);
        write(src, pathOut, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale));
    }

    public static void scaleImage(Context context, String pathIn, String pathOut, int width, int height) throws IOException {
        write(read(pathIn), pathOut, width, height);
    }

    /** The picture in the file; fails when it can't be read. */
    public static Bitmap read(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("can't read " + path);
        }
        return bitmap;
    }

    /** Writes the picture scaled to width x height, as PNG or JPEG by the file's name. */
    public static void write(Bitmap src, String pathOut, int width, int height) throws IOException {
        if (width <= 0 || height <= 0) {
            throw new IOException("bad size " + width + "x" + height);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Bitmap.CompressFormat format = pathOut.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(pathOut)) {
            scaled.compress(format, 90, out);
        }
    }
}
