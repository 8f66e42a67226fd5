package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：在线视频入口（"VideoOl"组件）
 */
public class VideoOlPao extends BasePao {

    /**
     * Opens the video list of one source.
     *
     * @param mode 0 album (sourceId, albumId), 1 this app's package, 2 id list (listId), 3 source list (listId)
     */
    public static void openVideoList(Activity activity, int mode, String albumId, String sourceId, String listId) {
        IVideoOl videoOl = (IVideoOl) getPlugin(AppModuleName.VideoOl);
        if (videoOl != null) {
            videoOl.openVideoList(activity, mode, albumId, sourceId, listId);
        }
    }

    /** Plays the first episode of the album whose list is cached under cacheKey, full screen. */
    public static void playAlbum(Activity activity, String cacheKey, String title) {
        IVideoOl videoOl = (IVideoOl) getPlugin(AppModuleName.VideoOl);
        if (videoOl != null) {
            videoOl.playAlbum(activity, cacheKey, title);
        }
    }

    public interface IVideoOl {
        void openVideoList(Activity activity, int mode, String albumId, String sourceId, String listId);

        void playAlbum(Activity activity, String cacheKey, String title);
    }
}
