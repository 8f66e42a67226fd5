/*
 * Static facade over the module registered under AppModuleName.Album. Each call looks the module
 * up again and casts it to the nested IAlbum. It then forwards the call only when the module was
 * found, so both entry points do nothing without the module.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.interfaces.IAlbumPickListener;

/**
 * 描述：相册入口（"Album"组件）
 */
public class AlbumPao extends BasePao {

    /** Lets the user pick an image; the listener gets its path. */
    public static void openAlbum(IAlbumPickListener listener) {
        // A null lookup casts to null, but a registered module that does not implement IAlbum
        // throws ClassCastException here.
        IAlbum album = (IAlbum) getPlugin(AppModuleName.Album);
        if (album != null) {
            album.openAlbum(listener);
        }
    }

    public static void requestExternalStoragePermission() {
        IAlbum album = (IAlbum) getPlugin(AppModuleName.Album);
        if (album != null) {
            album.requestExternalStoragePermission();
        }
    }

    public interface IAlbum {
        void openAlbum(IAlbumPickListener listener);

        void requestExternalStoragePermission();
    }
}
