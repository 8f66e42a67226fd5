package com.jalnoren.plugin.googledownloadsound;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;

import java.io.File;

/**
 * 声效下载：the downloaded sound files live in the "sound" folder of the app's files (external when
 * there is such storage); the game gets that folder, ending in "/", once it holds files.
 */
public class PluginGoogleDownloadSound extends AppModule<GoogleDownloadSoundPao.IGoogleDownloadSound>
        implements GoogleDownloadSoundPao.IGoogleDownloadSound {

    public PluginGoogleDownloadSound(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.GoogleDownloadSound;
    }

    @Override
    public String desc() {
        return "声效下载";
    }

    @Override
    protected GoogleDownloadSoundPao.IGoogleDownloadSound getModuleImpl() {
        return this;
    }

    @Override
    public String gameGetSoundPath() {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "sound");
        String[] files = dir.list();
        return files != null && files.length > 0 ? dir.getPath() + File.separator : "";
    }
}
