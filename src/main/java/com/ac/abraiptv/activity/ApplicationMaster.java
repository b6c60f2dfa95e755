package com.ac.abraiptv.activity;

import android.app.Application;

import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.activity.live.PlayerLiveActivity;
import com.ac.abraiptv.activity.live.PlayerLiveExoActivity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the live screens that are on at once, so the channel list and the players can reach each
 * other: each screen sets its own field when it is created.
 */
public class ApplicationMaster extends Application {
    public ListChannelActivity listChannelActivity;
    public PlayerLiveActivity playerLiveActivity;
    public PlayerLiveExoActivity playerLiveExoActivity;
    private RequestQueue requestQueue;

    /** The one request queue of the app, so its worker threads start once. */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }
}
