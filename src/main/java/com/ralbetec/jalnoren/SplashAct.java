/*
 * The launcher activity marks a normal start, shows the splash layout and hands itself to
 * StartProcessManager with openGame as the callback. openGame starts FrameworkActivity with the
 * launch extras and finishes. onDestroy stops the start process only when the game was never
 * opened.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.R;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

/**
 * The launcher: shows the splash screen, runs the start steps that the modules registered, then
 * opens the game screen.
 */
public class SplashAct extends Activity {

    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApkUtil.markNormalStart();
        setContentView(R.layout.activity_splash);
        StartProcessManager.getInstance().start(this, savedInstanceState, this::openGame);
    }

    private void openGame() {
        // This guard makes a repeated callback open the game only once.
        if (opened) {
            return;
        }
        opened = true;
        Intent intent = new Intent(this, FrameworkActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The launch intent's extras are copied so the game screen receives them.
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (!opened) {
            // Leaving before the steps finish calls stop; once the game has opened, stop is not
            // called.
            StartProcessManager.getInstance().stop();
        }
        super.onDestroy();
    }
}
