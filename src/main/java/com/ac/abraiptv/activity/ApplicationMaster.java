package com.ac.abraiptv.activity;

import android.app.Application;

import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.activity.live.PlayerLiveActivity;
import com.ac.abraiptv.activity.live.PlayerLiveExoActivity;

/**
 * Holds the live screens that are on at once, so the channel list and the players can reach each
 * other: each screen sets its own field when it is created.
 */
public class ApplicationMaster extends Application {
    public ListChannelActivity listChannelActivity;
    public PlayerLiveActivity playerLiveActivity;
    public PlayerLiveExoActivity playerLiveExoActivity;
}
