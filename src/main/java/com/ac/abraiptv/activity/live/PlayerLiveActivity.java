/*
 * Plays a live channel stream with the Vitamio MediaPlayer on a SurfaceView, and lets remote keys
 * or a touch switch channels. onCreate registers the activity on the application object, copies
 * the channel list, reads the category list and start index from the intent, then opens the
 * channel list screen in mode "V". Each channel change looks up the URL through the list screen's
 * adapter held by the application, releases the old player and calls playVideo. Playback begins
 * only after both onPrepared and onVideoSizeChanged have fired for the current player. Two flags
 * track this, and doCleanUp clears them before each new player.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.ac.abraiptv.helper.LibsChecker;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.Channel;

import io.vov.vitamio.MediaPlayer;

import java.util.ArrayList;

public class PlayerLiveActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {


    private static final String TAG = "MediaPlayerDemo";
    /**
     * Last reported video size, used by startVideoPlayback to size the surface. It is zero until
     * onVideoSizeChanged reports a nonzero width and height.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    private String path;
    private ProgressBar progressBar;
    /**
     * Readiness flags. startVideoPlayback runs only once both are true, so whichever callback
     * arrives second triggers it.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    private TextView txtInfoChannel;
    ArrayList<Channel> allChannels = new ArrayList<>();
    ArrayList<CategoryLive> categoryLives = new ArrayList<>();
    /**
     * Index into categoryLives of the category on show. It starts from the intent's "position"
     * extra (default 0) and is moved by getNextCategory and getPrevCategory.
     */
    public int selectedPosCategory = -1;
    /**
     * Index of the playing channel among the list adapter's items. It is -1 until a channel is
     * picked and is shown to the user as selectedPos + 1.
     */
    private int selectedPos = -1;

    /**
     * Set when a player is created, and cleared by the 2000 ms runnable in playVideo or by
     * releaseMediaPlayer.
     */
    public Boolean isLoading = false;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable that
     * touches views runs on that thread.
     */
    private final Handler handler = new Handler();

    private LinearLayout linearTransp;

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // When the Vitamio libraries are not ready, onCreate stops here before any view is set, so
        // none of the fields assigned below get values.
        if (!LibsChecker.checkVitamioLibs(this))
            return;

        setContentView(R.layout.activity_player_live);
        // Keeps the screen on while this window shows, then publishes this instance on the
        // application object so other screens can reach it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((ApplicationMaster) getApplication()).playerLiveActivity = this;

        mPreview = findViewById(R.id.surface);
        progressBar = findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.INVISIBLE);
        txtInfoChannel = findViewById(R.id.txtInfoChannel);
        linearTransp = findViewById(R.id.linearTransp);


        // The surface callbacks below only log. The holder itself is handed to each new player in
        // playVideo.
        holder = mPreview.getHolder();
        holder.addCallback(this);
        // API 20 and below get RGBX_8888, and later versions get RGBA_8888.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            holder.setFormat(PixelFormat.RGBX_8888);
        } else
            holder.setFormat(PixelFormat.RGBA_8888);

        // Copies the shared static channel list into this activity's own list, which
        // getListChannels filters by category.
        allChannels.clear();
        allChannels.addAll(CategoryLiveActivity.channels);
        // If the extra is missing, this field becomes null and the category getters throw.
        categoryLives = (ArrayList<CategoryLive>) getIntent().getSerializableExtra("categoryLives");
        selectedPosCategory = getIntent().getIntExtra("position", 0);


        // Nothing plays until playChannelByPosition or a channel key picks a channel; the list
        // screen opens first.
        showListChannel();

        linearTransp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the overlay reopens the channel list. Returning false leaves
                // the event unconsumed.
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
            // This matches key-up events only, so one press changes the channel once. If anything
            // here throws, the event falls through to the default dispatch.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Centre or Enter opens the list and consumes the key. Up keys move to the next
                // index and down keys to the previous one, returning false without reaching the
                // default dispatch.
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


    /**
     * Passes mode "V". The ExoPlayer screen passes "E" to the same list screen.
     */
    public void showListChannel() {
        Intent myIntent = new Intent(PlayerLiveActivity.this, ListChannelActivity.class);
        myIntent.putExtra("mode", "V");
        startActivity(myIntent);
    }


    /**
     * Sets the index first, then reads the URL. If the lookup throws, selectedPos keeps the new
     * value and the old player keeps running.
     */
    public void playChannelByPosition(int position) {
        try {
            this.selectedPos = position;
            path = ((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos).getUrl();
            Log.e("PATH", path);
            // The old player must be released before playVideo, because releasing it clears
            // isLoading, which would otherwise make playVideo return early.
            releaseMediaPlayer();
            progressBar.setVisibility(View.VISIBLE);
            playVideo();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playNextChannel() {
        try {
            // The index is not wrapped here. If the lookup fails, the counter is put back and the
            // current stream keeps playing.
            selectedPos += 1;
            path = ((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos).getUrl();
            releaseMediaPlayer();
            progressBar.setVisibility(View.VISIBLE);
            playVideo();

        } catch (Exception e) {
            selectedPos -= 1;
            e.printStackTrace();
        }
    }

    /**
     * Moves back one index and restores it when the lookup throws, so a failed step leaves both
     * index and stream unchanged.
     */
    public void playPrevChannel() {
        try {
            selectedPos -= 1;
            path = ((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos).getUrl();
            releaseMediaPlayer();
            progressBar.setVisibility(View.VISIBLE);
            playVideo();

        } catch (Exception e) {
            selectedPos += 1;
            e.printStackTrace();
        }
    }

    private void playVideo() {

        try {
            // Shows a 1-based number, e.g. index 4 is labelled "5" followed by the channel name. A
            // failure here does not stop the player from being created.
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


        // Clears the size and prepared flags so the callbacks from the new player start from
        // false.
        doCleanUp();
        try {

            // An empty URL skips player creation, though the label and timer above have already
            // been set.
            if ("".equals(path)) {
                return;
            }
            // While isLoading is true, a further call returns here without creating a player. The
            // delayed runnable above and releasing the player clear the flag.
            if (isLoading)
                return;

            isLoading = true;
            // Create a new media player and set the listeners
            mMediaPlayer = new MediaPlayer(this);
            // prepareAsync returns at once. onPrepared and onVideoSizeChanged arrive later and
            // start playback through startVideoPlayback.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(this);

            mMediaPlayer.setBufferSize(1024 * 1024);
            mMediaPlayer.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);

            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            // Hardware volume keys then adjust the music stream while this activity is in front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }


    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
    }

    /**
     * Hides the spinner and label when a stream ends. The player is not released here.
     */
    public void onCompletion(MediaPlayer arg0) {
        Log.d(TAG, "onCompletion called");
        progressBar.setVisibility(View.INVISIBLE);
        txtInfoChannel.setVisibility(View.INVISIBLE);
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A zero dimension is ignored and the size flag stays false, so playback waits for a later
        // valid report.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        // Each of the two callbacks checks both flags, so only the second one to arrive starts
        // playback.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(TAG, "onPrepared called");
        mIsVideoReadyToBePlayed = true;
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.d(TAG, "surfaceChanged called");

    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d(TAG, "surfaceDestroyed called");
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
    }

    @Override
    protected void onDestroy() {
        // Drops the application's reference only if it still points at this instance, so another
        // instance's registration is kept. The player is freed afterwards.
        super.onDestroy();
        if (((ApplicationMaster) getApplication()).playerLiveActivity == this)
            ((ApplicationMaster) getApplication()).playerLiveActivity = null;
        releaseMediaPlayer();
        doCleanUp();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // Setting the field to null afterwards makes repeated calls no-ops. The released player
            // is no longer loading, so the next one can start.
            mMediaPlayer.release();
            mMediaPlayer = null;
            isLoading = false;
        }
    }

    /**
     * Resets what the prepare and size callbacks fill in. It is called before each new player and
     * on destroy.
     */
    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    /**
     * Fixes the surface buffer to the stream's pixel size, e.g. 1280 x 720, then starts playback
     * and hides the spinner. An IllegalStateException from the player is only logged.
     */
    private void startVideoPlayback() {
        try {
            Log.v(TAG, "startVideoPlayback");
            holder.setFixedSize(mVideoWidth, mVideoHeight);
            mMediaPlayer.start();
            progressBar.setVisibility(View.INVISIBLE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }

    public void startInfoActivity() {
        // selectedPos indexes the category's list, so the channel is resolved through the list
        // adapter as playback does. A value of -1 makes getItem throw.
        Channel mChannel = ((ApplicationMaster) getApplication()).listChannelActivity.channelLiveAdapter.getItem(selectedPos);
        Intent intent = new Intent(PlayerLiveActivity.this, InfoPlayerLiveActivity.class);
        // The number extra is 1-based, matching the on-screen label.
        intent.putExtra("number", String.valueOf(selectedPos + 1));
        intent.putExtra("name", mChannel.getName());
        // The category name comes from selectedPosCategory, which getNextCategory or
        // getPrevCategory may have moved since the channel started.
        intent.putExtra("category", categoryLives.get(selectedPosCategory).getName());

        startActivity(intent);
    }




    /**
     * Filters the copied channel list by the current category's id, so the result follows
     * selectedPosCategory at call time.
     */
    public ArrayList<Channel> getListChannels() {
        return Channel.getListChannelsByCategory(categoryLives.get(selectedPosCategory).getId(), allChannels);
    }

    public CategoryLive getSelectedCategory() {
        return categoryLives.get(selectedPosCategory);
    }

    public CategoryLive getNextCategory() {
        // The index stops at the last category instead of wrapping.
        if (selectedPosCategory < categoryLives.size() - 1)
            selectedPosCategory += 1;
        return categoryLives.get(selectedPosCategory);
    }

    /**
     * Stops at index 0 instead of wrapping. At 0 it stays 0 and returns the first category again.
     */
    public CategoryLive getPrevCategory() {
        if (selectedPosCategory > 0)
            selectedPosCategory -= 1;
        return categoryLives.get(selectedPosCategory);
    }

    public int getSelectedPos() {
        return selectedPos;
    }
}
