/*
 * Shows a splash layout, then after a 1600 ms delay opens MainActivity and finishes itself so back
 * does not return here.
 */
package com.belmetor.bigo_fans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The no-argument Handler binds to the main thread's looper here, so the delayed callback
        // runs there; onDestroy needs this field set to cancel it.
        handler = new Handler();
        handler.postDelayed(this::navigateToMain, 1600);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay must not open MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void navigateToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
