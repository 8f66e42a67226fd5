/*
 * Handles an incoming deep-link intent by taking the text after the scheme separator, URL-decoding
 * it, and saving it to preferences under a fixed key. It then opens the splash screen only when
 * the app singleton holds no main activity, and always finishes itself without showing a screen.
 */
package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String processName = parseSchemeUrl(getIntent());
        // An empty string is stored when the intent or its data string is null or empty.
        SpUtil.putString("SCHEME_URL_PARAMS", processName);
        if (App.get().mainActivity == null) {
            startActivity(new Intent(this, SplashAct.class));
        }
        finish();
    }


    private String parseSchemeUrl(Intent intent) {
        String processName = "";
        if (intent != null) {
            String schemeUrl = intent.getDataString();
            BBLogUtil.e("SchemeUrl：" + schemeUrl);
            if (!TextUtils.isEmpty(schemeUrl)) {
                // With no "://" the whole text is the payload.
                int startIndex = schemeUrl.indexOf("://");
                startIndex = startIndex < 0 ? 0 : startIndex + "://".length();
                processName = schemeUrl.substring(startIndex);

                try {
                    // This turns "open%20page" into "open page"; on a malformed escape the
                    // undecoded substring is returned instead.
                    processName = URLDecoder.decode(processName, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

}
