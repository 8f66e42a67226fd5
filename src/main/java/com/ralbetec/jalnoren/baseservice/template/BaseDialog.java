package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: full screen, transparent, no title (the layout draws the dialog and
 * its mask); an activity that opens one owns it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }
}
