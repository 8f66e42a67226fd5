package com.jalnoren.utils;

import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * Files and folders of the app.
 */
public class BBFileUtil {

    /** An intent that lets the user pick a picture. */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** Deletes the folder with all it holds. */
    public static void removeDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** True when the path names an existing, non-empty file. */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
