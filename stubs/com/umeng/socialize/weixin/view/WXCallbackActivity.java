/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize): the screen WeChat answers to. Umeng's
 * own sharing callbacks are not used by the app, so it is a plain activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
