/*
 * Plays a live channel stream with ExoPlayer in a PlayerView, using the same channel navigation as
 * the Vitamio screen. onCreate goes full screen, registers the activity on the application object,
 * copies the channel list, reads the category list and start index from the intent, and opens the
 * list screen in mode "E". Channel changes look up the URL through the list screen's adapter on
 * the application, release the current player and call play, which builds a new player for a
 * progressive stream. The player is released in onStop above API 23, and in onPause up to API 23
 * unless the list screen was opened. Above API 23 it is also released on back press.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.Channel;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

public class PlayerLiveExoActivity extends AppCompatActivity {
    private static final String TAG = "MediaPlayerEXO";
    String URL = "http://media.example:5475/live/YOUR_USERNAME/YOUR_PASSWORD/266.ts";
    String URL2 = "http://media.example:5475/live/YOUR_USERNAME/YOUR_PASSWORD/265.ts";

    private String path;
    private boolean mIsVideoReadyToBePlayed = false;
    private TextView txtInfoChannel;
    ArrayList<Channel> allChannels = new ArrayList<>();
    ArrayList<CategoryLive> categoryLives = new ArrayList<>();

    private LinearLayout linearTransp;

    public int selectedPosCategory = -1;
    /**
     * Index of the playing channel in the list adapter, -1 until one is chosen. It is shown to the
     * user as selectedPos + 1.
     */
    public int selectedPos = -1;
    /**
     * Public flag that play resets to false after 2000 ms. dispatchKeyEvent treats a true value
     * like a key-up.
     */
    public Boolean isLoading = false;
    /**
     * Set when the list screen is opened and not cleared in this class. While it is true, onPause
     * on API 23 and below keeps the player alive.
     */
    public Boolean listChannelShowed = false;
    private final Handler handler = new Handler();

    PlayerView simpleExoPlayerView;
    SimpleExoPlayer player;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    DataSource.Factory dataSourceFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes the title and status bar. requestWindowFeature must precede setContentView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player_live_exo);
        simpleExoPlayerView = findViewById(R.id.player_view);
        // Keeps the screen on by OR-ing the flag into the window's current attributes.
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(lp1);
        txtInfoChannel = findViewById(R.id.txtInfoChannel);
        linearTransp = findViewById(R.id.linearTransp);
        ((ApplicationMaster) getApplication()).playerLiveExoActivity = this;

        allChannels.clear();
        allChannels.addAll(CategoryLiveActivity.channels);
        categoryLives = (ArrayList<CategoryLive>) getIntent().getSerializableExtra("categoryLives");
        selectedPosCategory = getIntent().getIntExtra("position", 0);

        // Nothing plays until a channel is chosen; the list screen opens first.
        showListChannel();
        linearTransp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        showListChannel();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        try {
            // Unlike the Vitamio screen, any key action is handled while isLoading is true, so a
            // key-down then also changes channel.
            if (event.getAction() == KeyEvent.ACTION_UP || isLoading) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    showListChannel();
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    playNextChannel();
                    return false;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    playPrevChannel();
                    return false;
                }
            }
        } catch (Exception e) {
        }


        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onBackPressed() {

        // Above API 23 the player is freed here before finishing. Up to API 23, finishing leads to
        // onPause, which frees it unless the list screen was shown.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Above API 23, release waits for onStop, since a paused window may still be visible, e.g.
        // in multi-window mode.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application keeps this screen only while it exists.
        if (((ApplicationMaster) getApplication()).playerLiveExoActivity == this)
            ((ApplicationMaster) getApplication()).playerLiveExoActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player is released on pause, but not once the list screen has been
        // opened, so playback survives behind it.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (!listChannelShowed)
                releasePlayer();
        }
    }

    /**
     * Marks the list as shown before starting it, so the onPause that follows does not release the
     * player on API 23 and below.
     */
    public void showListChannel() {
        listChannelShowed = true;
        Intent myIntent = new Intent(PlayerLiveExoActivity.this, ListChannelActivity.class);
        myIntent.putExtra("mode", "E");
        startActivity(myIntent);
    }


    public void playNextChannel() {
        try {
            selectedPos += 1;
            // The index is not wrapped here. If the lookup throws, the counter is put back and the
            // current player is not released.
            path = ((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos).getUrl();
            releasePlayer();
            play();

        } catch (Exception e) {
            selectedPos -= 1;
            e.printStackTrace();
        }
    }

    /**
     * Moves back one index and restores it if the lookup throws, leaving the current player
     * untouched.
     */
    public void playPrevChannel() {
        try {
            selectedPos -= 1;
            path = ((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos).getUrl();
            releasePlayer();
            play();

        } catch (Exception e) {
            selectedPos += 1;
            e.printStackTrace();
        }
    }


    public void play() {

        try {
            // The label shows the 1-based number and the channel name, e.g. index 0 becomes "1 "
            // plus the name.
            txtInfoChannel.setText((selectedPos + 1) + " " + (((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos).getNameChannel()));
            txtInfoChannel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After 2000 ms this clears isLoading and hides the label. A new call drops the runnable
        // of the one before, so only the latest channel's label times out.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                try {
                    txtInfoChannel.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("res--->", "isPlayedOk");
            }
        }, 2000);

        try {
            // Every caller in this class releases the player first. This stop covers a direct call
            // to play while a player exists.
            if (player != null)
                player.stop();

            player = new SimpleExoPlayer.Builder(this).build();
            // The user agent is built from the app name string resource.
            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)));
            simpleExoPlayerView.setPlayer(player);
            // ProgressiveMediaSource plays progressive container streams such as MPEG-TS. It does
            // not parse adaptive manifests.
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path));
            // FILL stretches the view to its frame, and the scaling mode crops to fit. Setting
            // playWhenReady before prepare starts playback as soon as the source is ready.
            simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.setPlayWhenReady(true);
            player.prepare(videoSource);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Stops and releases the player, then nulls the field so repeated calls do nothing and play
     * builds a fresh one.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * Sets the index, resolves the URL through the list adapter, then swaps players. If the lookup
     * throws, the index keeps the new value and the player is untouched.
     */
    public void playChannelByPosition(int position) {
        try {
            this.selectedPos = position;
            path = ((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos).getUrl();
            Log.e("PATH", path);
            releasePlayer();
            play();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Filters the copied channel list by the current category's id.
     */
    public ArrayList<Channel> getListChannels() {
        return Channel.getListChannelsByCategory(categoryLives.get(selectedPosCategory).getId(), allChannels);
    }

    public CategoryLive getSelectedCategory() {
        return categoryLives.get(selectedPosCategory);
    }

    /**
     * Stays on the last category instead of wrapping. With 3 categories at index 2, it returns the
     * third one again.
     */
    public CategoryLive getNextCategory() {
        if (selectedPosCategory < categoryLives.size() - 1)
            selectedPosCategory += 1;
        return categoryLives.get(selectedPosCategory);
    }

    public CategoryLive getPrevCategory() {
        if (selectedPosCategory > 0)
            selectedPosCategory -= 1;
        return categoryLives.get(selectedPosCategory);
    }

    public int getSelectedPos() {
        return selectedPos;
    }
}
