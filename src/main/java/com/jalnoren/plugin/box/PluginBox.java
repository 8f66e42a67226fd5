package com.jalnoren.plugin.box;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 宝盒：keeps the little train's blacklist that the game hands over. This app carries no local box
 * (no box data, no navigation pages), so the box is never open and opens nothing.
 */
public class PluginBox extends AppModule<BoxPao.IBox> implements BoxPao.IBox {

    static final String KEY_LITTLE_TRAIN_BLACKLIST = "BOX_LITTLE_TRAIN_BLACKLIST";
    private static final String TAG = "PluginBox";

    public PluginBox(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "Box";
    }

    @Override
    public String desc() {
        return "宝盒";
    }

    @Override
    protected BoxPao.IBox getModuleImpl() {
        return this;
    }

    @Override
    public void updateBlackListWithLittleTrain(String data) {
        SpUtil.putString(KEY_LITTLE_TRAIN_BLACKLIST, data);
    }

    @Override
    public boolean isOpenLocalBox() {
        return false;
    }

    @Override
    public void openLocalBox() {
        LogUtil.d(TAG, "no local box");
    }

    @Override
    public void handleLocalData(String type) {
        LogUtil.d(TAG, "no local box data " + type);
    }

    @Override
    public void openWebNavigator(String packageId, int categoryId) {
        LogUtil.d(TAG, "no box navigation " + packageId + "/" + categoryId);
    }
}
