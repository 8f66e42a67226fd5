/*
 * Stand-in for the Cocos2d-x engine library (org.cocos2dx.lib): shows the dialogs the game asks for.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

public class Cocos2dxHandler extends Handler {

    private final Context context;

    public Cocos2dxHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof DialogMessage) {
            DialogMessage m = (DialogMessage) msg.obj;
            new AlertDialog.Builder(context).setTitle(m.title).setMessage(m.message)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else if (msg.what == 2 && msg.obj instanceof EditBoxMessage) {
            // The edit box ignores inputMode, inputFlag, returnType and maxLength, and its OK
            // button drops the typed text, unlike the engine's own edit-box dialog, which applies
            // them and passes the text back to the game.
            EditBoxMessage m = (EditBoxMessage) msg.obj;
            EditText input = new EditText(context);
            input.setText(m.content);
            new AlertDialog.Builder(context).setTitle(m.title).setView(input)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public static class DialogMessage {
        public final String title;
        public final String message;

        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    public static class EditBoxMessage {
        public final String title;
        public final String content;
        public final int inputMode;
        public final int inputFlag;
        public final int returnType;
        public final int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
            this.title = title;
            this.content = content;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }
}
