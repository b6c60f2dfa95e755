/*
 * Shows a splash layout for three seconds, first switching Wi-Fi on if it is disabled, then opens
 * the login screen and finishes itself.
 */
package com.ac.abraiptv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ac.abraiptv.R;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Any failure to reach or enable Wi-Fi is only printed; the delayed launch below runs
        // regardless.
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getWifiState() ==  WifiManager.WIFI_STATE_DISABLED) {
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        final Activity activity = this;

        // The Handler is bound to the main thread's looper, so the launch runs on the UI thread
        // after 3000 ms. Finishing the splash keeps Back from returning to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash that the user has left with Back opens nothing.
                if (isFinishing())
                    return;
                Intent intent = new Intent(activity,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }
}
