/*
 * Shows the check as a dialog over the current activity, asking for the product of two random
 * factors with three numeric answers, the right one at a random position; a title set through
 * setGlobalVerifyTitle replaces the default title when non-empty.
 */
package com.jalnoren.plugin.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.VerifyPao;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Random;

/**
 * 家长验证：a question that a child can't answer (a multiplication) with three answers to pick;
 * only the right one passes. Back or Cancel cancels, a wrong answer fails.
 */
public class PluginVerify extends AppModule<VerifyPao.IVerify> implements VerifyPao.IVerify {

    private final Random random = new Random();
    private String globalTitle = "";

    public PluginVerify(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Verify;
    }

    @Override
    public String desc() {
        return "家长验证";
    }

    @Override
    protected VerifyPao.IVerify getModuleImpl() {
        return this;
    }

    @Override
    public void setGlobalVerifyTitle(String title) {
        // Null is stored as "", so null and empty both fall back to the title resource.
        globalTitle = title == null ? "" : title;
    }

    /**
     * @param type the style asked for (not used: there is one)
     * @param code the place that asks, for the log
     */
    @Override
    public void showVerify(int type, int code, String from, VerifyListener listener) {
        Activity activity = App.get().getCurAct();
        // With no usable activity the listener is cancelled at once, so the caller still hears
        // back.
        if (activity == null || activity.isFinishing()) {
            LogUtil.e("PluginVerify", "no screen for verification " + code);
            listener.verifyCancel();
            return;
        }
        // nextInt(7) gives 0 to 6, so each factor lies from 3 to 9 and the product from 9 to 81.
        int a = 3 + random.nextInt(7);
        int b = 3 + random.nextInt(7);
        int right = random.nextInt(3);
        String[] answers = new String[3];
        for (int i = 0; i < 3; i++) {
            // Offsets are (i - right) times 1 to 5, so wrong answers never equal the right one,
            // with smaller ones before it and larger after: with a=4, b=7, right=1 the items are
            // 23 to 27, then 28, then 29 to 33.
            answers[i] = String.valueOf(a * b + (i - right) * (1 + random.nextInt(5)));
        }
        String title = TextUtils.isEmpty(globalTitle) ? activity.getString(R.string.verify_title) : globalTitle;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.verify_question, title, a, b))
                .setItems(answers, (dialog, which) -> {
                    // which is the tapped item's index, compared with the position of the right
                    // answer.
                    if (which == right) {
                        listener.verifySuccessful();
                    } else {
                        listener.verifyFailure(false);
                    }
                })
                .setNegativeButton(R.string.verify_cancel, (dialog, which) -> listener.verifyCancel())
                .setOnCancelListener(dialog -> listener.verifyCancel())
                .show();
    }
}
