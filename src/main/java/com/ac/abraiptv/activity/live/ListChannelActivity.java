/*
 * Shows the channels of the live category playing in a player activity, with an EPG panel for the
 * selected channel, and drives that player from the list. onCreate reads the mode extra to choose
 * which of the two player activities on ApplicationMaster to follow. It then copies that player's
 * category name, channel list and selected position, and fetches the EPG of that channel. Row taps
 * call the player's playChannelByPosition and refetch the EPG through getEpgChannelByIdChannel.
 * D-pad left and right step the player to the previous or next category and refill the list, and
 * the search box filters the adapter's rows.
 */
package com.ac.abraiptv.activity.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.ac.abraiptv.adapter.ChannelLiveAdapter;
import com.ac.abraiptv.adapter.EpgChannelAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.model.Channel;
import com.ac.abraiptv.model.EpgChannel;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListChannelActivity extends AppCompatActivity {

    public ListView rvChannelsLive, rvEpgChannel;
    String TAG = "ListChannelActivityTAG";
    TextView txtTitleCactegory;
    Gson gson = new Gson();
    /**
     * The same list instance is handed to the adapter; getNextCategory and getPrevCategory clear
     * and refill it in place, so the adapter shows the new rows after notifyDataSetChanged.
     */
    ArrayList<Channel> channels = new ArrayList<>();
    public SearchView sv;
    /**
     * Position, among the rows shown, of the row last played from this list; it is set to -1 after
     * a category change so that no row matches it.
     */
    public int selectedPos = 0;
    int focusedPos = 0;
    /**
     * "V" (any case) selects playerLiveActivity; any other value selects playerLiveExoActivity.
     */
    public String mode = "V";
    public ChannelLiveAdapter channelLiveAdapter;
    LinearLayout linListChannel, linEpg;
    ArrayList<EpgChannel> epgChannels= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_channel);
        try {
            // A missing extra sets mode to null; the equalsIgnoreCase call in the category load
            // below then throws, and its catch finishes the activity.
            mode = getIntent().getStringExtra("mode");

        } catch (Exception e) {
            e.printStackTrace();


        }
        ((ApplicationMaster) getApplication()).listChannelActivity = this;
        //initialisation des views
        txtTitleCactegory = findViewById(R.id.txtTitleCactegory);
        rvChannelsLive = findViewById(R.id.rvChannelsLive);
        rvEpgChannel = findViewById(R.id.rvEpgChannel);
        linListChannel = findViewById(R.id.linListChannel);
        linEpg = findViewById(R.id.linEpg);
        // Stays hidden until an EPG reply with at least one programme arrives.
        linEpg.setVisibility(View.INVISIBLE);
        rvEpgChannel.setItemsCanFocus(false);
        sv = findViewById(R.id.mSearch);
        ImageView searchIcon = sv.findViewById(android.support.v7.appcompat.R.id.search_button);
        ImageView closeIcon = sv.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        // Tints the SearchView's own search and close buttons, which are looked up by their
        // appcompat ids.
        searchIcon.setColorFilter(Color.WHITE);
        closeIcon.setColorFilter(Color.WHITE);
        channels.clear();
        try {
            // Any failure here, such as a null mode or a null player reference on
            // ApplicationMaster, finishes the activity instead of showing an empty list.
            if (mode.equalsIgnoreCase("V")) {
                txtTitleCactegory.setText(((ApplicationMaster) getApplication()).playerLiveActivity.getSelectedCategory().getName());
                channels.addAll(((ApplicationMaster) getApplication()).playerLiveActivity.getListChannels());
                selectedPos = ((ApplicationMaster) getApplication()).playerLiveActivity.getSelectedPos();
            } else {
                txtTitleCactegory.setText(((ApplicationMaster) getApplication()).playerLiveExoActivity.getSelectedCategory().getName());
                channels.addAll(((ApplicationMaster) getApplication()).playerLiveExoActivity.getListChannels());
                selectedPos = ((ApplicationMaster) getApplication()).playerLiveExoActivity.getSelectedPos();
            }
        } catch (Exception e) {
            finish();
        }

        // Converts dp to px with rounding.
        final float scale = getResources().getDisplayMetrics().density;
        // For example, at density 2.0 the list gets 300 * 2.0 + 0.5 = 600.5, truncated to 600 px
        // wide, or 1000 px on a TV box.
        int pixels = (int) (300 * scale + 0.5f);
        int pixelsBig = (int) (500 * scale + 0.5f);
        ViewGroup.LayoutParams layoutParams = linListChannel.getLayoutParams();
        if (Function.isBoxTV(this)) {
            layoutParams.width = pixelsBig;
        }
        else
        {
            layoutParams.width = pixels;
        }
        linListChannel.setLayoutParams(layoutParams);
        try {
            // Fetches only when the category has channels; a selectedPos outside the list throws
            // and is only logged, which leaves the EPG panel hidden.
            if (channels.size()>0)
            getEpgChannelByIdChannel(channels.get(selectedPos).getId());
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        if (Function.isBoxTV(this)) {
            channelLiveAdapter = new ChannelLiveAdapter(ListChannelActivity.this, R.layout.row_channel_live_big, channels, ListChannelActivity.this);
        } else {
            channelLiveAdapter = new ChannelLiveAdapter(ListChannelActivity.this, R.layout.row_channel_live, channels, ListChannelActivity.this);
        }
        rvChannelsLive.setAdapter(channelLiveAdapter);
        rvChannelsLive.setItemsCanFocus(true);
        // Scrolls to the playing channel so that it is visible when the list opens.
        rvChannelsLive.setSelection(selectedPos);
        rvChannelsLive.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rvChannelsLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a different row switches channel and reloads the EPG. A tap on the
                // already-selected row closes the list. Positions are those of the rows shown,
                // which the search may have filtered.
                if (selectedPos != position) {
                    selectedPos = position;
                    getEpgChannelByIdChannel(channelLiveAdapter.getItem(position).getId());
                    if (mode.equalsIgnoreCase("V")) {
                        ((ApplicationMaster) getApplication()).playerLiveActivity.playChannelByPosition(position);
                    } else {
                        ((ApplicationMaster) getApplication()).playerLiveExoActivity.playChannelByPosition(position);
                    }
                    channelLiveAdapter.notifyDataSetChanged();
                } else {
                    if (!mode.equalsIgnoreCase("V")) {
                        ((ApplicationMaster) getApplication()).playerLiveExoActivity.listChannelShowed = false;
                    }
                    finish();
                }
            }
        });
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the adapter's rows; returning false keeps the
                // SearchView's default handling.
                channelLiveAdapter.getFilter().filter(newText);
                return false;
            }

        });
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Expands the search field on any touch; returning false lets the touch continue
                // to its usual handling.
                sv.setIconified(false);
                return false;
            }
        });
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.setIconified(false);

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For any mode other than "V", clears the Exo player's listChannelShowed flag, as the
        // close-on-tap path does.
        if (!mode.equalsIgnoreCase("V")) {
            ((ApplicationMaster) getApplication()).playerLiveExoActivity.listChannelShowed = false;
        }


    }

    /**
     * Fetches the EPG for streamId with a Volley GET on the application's shared request queue;
     * Volley runs the listeners on the main thread, so they update views directly. No earlier
     * request is cancelled, so when calls overlap, the last reply to arrive sets the panel.
     */
    public void getEpgChannelByIdChannel(String streamId) {
        String url = Rest.getEpgLiveChannels(streamId);
        Log.d(TAG, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, response);

                            // Replaces epgChannels with the parsed JSON array; a malformed body
                            // throws JsonSyntaxException, which is only logged, so the panel keeps
                            // its previous state.
                            epgChannels = gson.fromJson(response,
                                    new TypeToken<List<EpgChannel>>() {
                                    }.getType());
                            // An empty body parses to null and holds no programme.
                            if (epgChannels != null && epgChannels.size() > 0) {
                                EpgChannelAdapter epgChannelAdapter = new EpgChannelAdapter(ListChannelActivity.this, R.layout.row_epg_channel, epgChannels);
                                rvEpgChannel.setAdapter(epgChannelAdapter);
                                linEpg.setVisibility(View.VISIBLE);

                            }else
                                {
                                    linEpg.setVisibility(View.INVISIBLE);
                                }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error hides the panel, so the EPG of a previously selected
                // channel does not stay on screen.
                linEpg.setVisibility(View.INVISIBLE);
                error.printStackTrace();
            }
        });

        // Add the request to the RequestQueue.
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Acts only on key release, so holding a D-pad key does not step through several
            // categories at once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

                    // Returning true keeps the list from also moving focus; any exception from the
                    // category switch is swallowed, and the event falls through to the default
                    // dispatch.
                    getPrevCategory(null);
                    return true; // Do not propagate the event further
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    getNextCategory(null);
                    return false;

                }

            }
        } catch (Exception e) {
        }

        // Return default for other buttons
        return super.dispatchKeyEvent(event);
    }

    /**
     * Asks the active player to advance to its next category, then mirrors that player's category
     * name and channel list on this screen.
     */
    public void getNextCategory(View v) {
        channels.clear();
        if (mode.equalsIgnoreCase("V")) {
            txtTitleCactegory.setText(((ApplicationMaster) getApplication()).playerLiveActivity.getNextCategory().getName());
            channels.addAll(((ApplicationMaster) getApplication()).playerLiveActivity.getListChannels());
            selectedPos = ((ApplicationMaster) getApplication()).playerLiveActivity.getSelectedPos();

        } else {
            txtTitleCactegory.setText(((ApplicationMaster) getApplication()).playerLiveExoActivity.getNextCategory().getName());
            channels.addAll(((ApplicationMaster) getApplication()).playerLiveExoActivity.getListChannels());
            selectedPos = ((ApplicationMaster) getApplication()).playerLiveExoActivity.getSelectedPos();

        }
        // Overrides the position just read: with -1 no row equals selectedPos, so the first tap on
        // any row of the new category plays it instead of closing the list.
        selectedPos= -1;
        channelLiveAdapter.notifyDataSetChanged();


    }

    /**
     * Works like getNextCategory but steps the player back one category.
     */
    public void getPrevCategory(View v) {
        channels.clear();
        if (mode.equalsIgnoreCase("V")) {
            txtTitleCactegory.setText(((ApplicationMaster) getApplication()).playerLiveActivity.getPrevCategory().getName());
            channels.addAll(((ApplicationMaster) getApplication()).playerLiveActivity.getListChannels());
            selectedPos = ((ApplicationMaster) getApplication()).playerLiveActivity.getSelectedPos();

        } else {
            txtTitleCactegory.setText(((ApplicationMaster) getApplication()).playerLiveExoActivity.getPrevCategory().getName());
            channels.addAll(((ApplicationMaster) getApplication()).playerLiveExoActivity.getListChannels());
            selectedPos = ((ApplicationMaster) getApplication()).playerLiveExoActivity.getSelectedPos();

        }
        selectedPos= -1;
        channelLiveAdapter.notifyDataSetChanged();


    }

}
