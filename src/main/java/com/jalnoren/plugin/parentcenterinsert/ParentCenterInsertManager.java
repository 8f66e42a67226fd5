package com.jalnoren.plugin.parentcenterinsert;

import android.app.Activity;
import android.app.Dialog;

import com.jalnoren.plugin.parentcenterinsert.databinding.DialogAdMediaBinding;
import com.jalnoren.plugins.interfaces.IAdBase;
import com.jalnoren.plugins.interfaces.IWeMediaCallback;
import com.jalnoren.plugins.pao.AdBasePao;

/**
 * The parent center's insert: loaded through the ad module, shown over the parent center in the ad
 * dialog, closed by the ad's close button or a tap on the mask; a closed insert loads the next one.
 */
public class ParentCenterInsertManager implements IWeMediaCallback {

    private static final ParentCenterInsertManager INSTANCE = new ParentCenterInsertManager();

    private boolean loaded;
    private Dialog dialog;

    public static ParentCenterInsertManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        IAdBase adBase = AdBasePao.Companion.adBase();
        if (adBase != null && adBase.isAdParentCenterInsertCanLoad()) {
            adBase.loadAdParentCenterInsert(this);
        }
    }

    public boolean show(Activity activity) {
        IAdBase adBase = AdBasePao.Companion.adBase();
        if (!loaded || adBase == null || dialog != null) {
            return false;
        }
        loaded = false;
        DialogAdMediaBinding binding = DialogAdMediaBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(binding.getRoot());
        binding.maskView.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            dialog = null;
            adBase.closeParentCenterInsert(activity);
            load();
        });
        dialog.show();
        adBase.showAdParentCenterInsert(binding.contentDialog);
        return true;
    }

    public void onResume(Activity activity) {
        IAdBase adBase = AdBasePao.Companion.adBase();
        if (adBase != null) {
            adBase.parentCenterInsertOnResume(activity);
        }
    }

    public void onPause(Activity activity) {
        IAdBase adBase = AdBasePao.Companion.adBase();
        if (adBase != null) {
            adBase.parentCenterInsertOnPause(activity);
        }
    }

    public void releaseAudio() {
        IAdBase adBase = AdBasePao.Companion.adBase();
        if (adBase != null) {
            adBase.parentCenterInsertReleaseAudio();
        }
    }

    @Override
    public void onLoad() {
        loaded = true;
    }

    @Override
    public void onClose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
