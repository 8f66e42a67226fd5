package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：声效下载入口（"GoogleDownloadSound"组件）
 */
public class GoogleDownloadSoundPao extends BasePao {

    /** The folder of the downloaded sound files, or "" when there is none. */
    public static String gameGetSoundPath() {
        IGoogleDownloadSound sound = (IGoogleDownloadSound) getPlugin(AppModuleName.GoogleDownloadSound);
        if (sound != null) {
            return sound.gameGetSoundPath();
        }
        return "";
    }

    public interface IGoogleDownloadSound {
        String gameGetSoundPath();
    }
}
