/*
 * Shows a channel's number, name and category, passed as string extras, and closes itself three
 * seconds later.
 */
package com.ac.abraiptv.activity.live;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ac.abraiptv.R;

public class InfoPlayerLiveActivity extends AppCompatActivity {
    String number = "";
    String name = "";
    String category = "";
    /**
     * Delay in milliseconds before the screen finishes; 3000 gives the three-second display.
     */
    private static int SPLASH_TIME_OUT = 3000;

    TextView txtNumber;
    TextView txtNomChannelLive;
    TextView txtNomCategoryLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_player_live);
        txtNumber = findViewById(R.id.txtNumber);
        txtNomChannelLive = findViewById(R.id.txtNomChannelLive);
        txtNomCategoryLive = findViewById(R.id.txtNomCategoryLive);

        // A missing extra comes back as null, which setText shows as an empty field.
        number = getIntent().getStringExtra("number");
        name = getIntent().getStringExtra("name");
        category = getIntent().getStringExtra("category");

        txtNumber.setText(number);
        txtNomChannelLive.setText(name);
        txtNomCategoryLive.setText(category);

        // Posted to the main thread's looper; after the delay, finish() hands control back to the
        // screen that started this one.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                finish();
            }
        }, SPLASH_TIME_OUT);

    }
}
