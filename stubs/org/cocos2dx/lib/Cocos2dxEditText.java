/*
 * Stand-in for the Cocos2d-x engine library (org.cocos2dx.lib): the game's text input field.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {

    public Cocos2dxEditText(Context context) {
        super(context);
    }
}
