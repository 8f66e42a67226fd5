package com.jalnoren.plugin.umengshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 分享：hands the content (title, text and link) to the system's share sheet, where the user picks
 * the app to share to; the platform the game names is not preselected.
 */
public class PluginUmengShare extends AppModule<UmengSharePao.IUmengShare> implements UmengSharePao.IUmengShare {

    public PluginUmengShare(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.UmengShare;
    }

    @Override
    public String desc() {
        return "分享";
    }

    @Override
    protected UmengSharePao.IUmengShare getModuleImpl() {
        return this;
    }

    @Override
    public void share(ShareDataBean bean) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{bean.getDescription(), bean.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bean.getContentTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, bean.getContentTitle());
        Activity activity = App.get().getCurAct();
        try {
            if (activity != null) {
                activity.startActivity(chooser);
            } else {
                context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.e("PluginUmengShare", "no share sheet: " + e);
        }
    }
}
