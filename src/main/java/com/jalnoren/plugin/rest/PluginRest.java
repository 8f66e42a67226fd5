package com.jalnoren.plugin.rest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.pao.RestPao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 休息提醒：tells the child to take a rest, in a dialog over the screen in front that only its button
 * closes.
 */
public class PluginRest extends AppModule<RestPao.IRest> implements RestPao.IRest {

    public PluginRest(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Rest;
    }

    @Override
    public String desc() {
        return "休息提醒";
    }

    @Override
    protected RestPao.IRest getModuleImpl() {
        return this;
    }

    @Override
    public void showRest() {
        Activity activity = App.get().getCurAct();
        if (activity == null || activity.isFinishing()) {
            LogUtil.e("PluginRest", "no screen for the rest reminder");
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rest_tip)
                .setPositiveButton(R.string.rest_ok, null)
                .setCancelable(false)
                .show();
    }
}
