package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * 描述：视频播放入口（"VideoView"组件）
 */
public class VideoViewPao extends BasePao {

    /**
     * Plays a video full screen over the game; the game hears the result as PLAY_LOCAL_VIDEO_RESULT.
     *
     * @param filePath an http(s) URL, a file path or "assets/..."
     */
    public static void playBoxMovie(String filePath) {
        IVideoView videoView = (IVideoView) getPlugin(AppModuleName.VideoView);
        if (videoView != null) {
            videoView.playBoxMovie(filePath);
        }
    }

    public interface IVideoView {
        void playBoxMovie(String filePath);
    }
}
