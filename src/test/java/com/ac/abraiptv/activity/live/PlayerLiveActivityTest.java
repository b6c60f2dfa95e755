/*
 * Drives the MediaPlayer-based live player through the channel list it opens, using Robolectric's
 * ShadowMediaPlayer to see which stream each player instance was given. open registers media info
 * for every loaded channel URL and records each shadow created afterwards in players.
 * assertPlaying inspects only the newest of those. The player is read from the ApplicationMaster
 * field because LiveTestSupport.phoneList returns only the list. Most key presses go through
 * upKey, which advances the looper before dispatching an ACTION_UP event.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.ac.abraiptv.param.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerLiveActivityTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private PlayerLiveActivity player;
    private ListChannelActivity list;

    /** The player for the Sport category at that position, with the channel list it opens. */
    private void open(int categoryPosition) throws Exception {
        list = LiveTestSupport.phoneList(categoryPosition);
        // phoneList builds the player internally, so the test reaches it through the application.
        player = ((ApplicationMaster) RuntimeEnvironment.getApplication()).playerLiveActivity;
        for (int i = 0; i < CategoryLiveActivity.channels.size(); i++) {
            // Each channel URL gets a 60-second duration and no preparation delay, so the shadow
            // player has media info for whichever stream is set on it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CategoryLiveActivity.channels.get(i).getUrl()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // The listener is installed after phoneList, so only players created by the later clicks
        // and keys are collected.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
    }

    private String label() {
        return ((TextView) player.findViewById(R.id.txtInfoChannel)).getText().toString();
    }

    private void assertPlaying(String channelId) {
        // The newest player must have the channel's stream, SERVER/live/<id>.ts, as its data
        // source and be PREPARING. For example, row 1 gives id 102.
        ShadowMediaPlayer latest = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(Config.SERVER + "/live/" + channelId + ".ts"), latest.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARING, latest.getState());
    }

    private void upKey(int keyCode) {
        // Advances the main looper two seconds before dispatching, so tasks delayed by the
        // previous step run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void listsTheCategorysChannelsPlaysATappedOneAndZapsWithTheKeys() throws Exception {
        open(0);
        assertEquals("Football", list.txtTitleCactegory.getText().toString());
        assertEquals(3, list.channelLiveAdapter.getCount());

        // Clicking row 1 plays channel 102 and labels it "2 Foot Two": the row's one-based
        // position, then the channel name.
        shadowOf(list.rvChannelsLive).performItemClick(1);
        assertEquals("2 Foot Two", label());
        assertEquals(View.VISIBLE, player.findViewById(R.id.txtInfoChannel).getVisibility());
        assertPlaying("102");

        // Clicking the row that is already playing finishes the list.
        shadowOf(list.rvChannelsLive).performItemClick(1);
        assertTrue(list.isFinishing());

        // CHANNEL_UP moves from 102 to 103, and DPAD_DOWN then moves back to 102.
        upKey(KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("3 Goal TV", label());
        assertPlaying("103");
        upKey(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("2 Foot Two", label());
    }

    @Test
    public void aQuickPressOnAChannelKeyPlaysTheNextChannelOnce() throws Exception {
        open(0);
        shadowOf(list.rvChannelsLive).performItemClick(0);

        // A DOWN immediately followed by an UP, with no looper time between, must zap once: from
        // channel 101 to 102, not to 103.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CHANNEL_UP));

        assertEquals("2 Foot Two", label());
        assertPlaying("102");
    }

    @Test
    public void infoOverlayShowsThePlayingChannelAndClosesAfterThreeSeconds() throws Exception {
        open(1);
        shadowOf(list.rvChannelsLive).performItemClick(0);

        // startInfoActivity starts an intent. The overlay built from it must show the position,
        // name and category of what is playing.
        player.startInfoActivity();

        Intent intent = shadowOf(player).getNextStartedActivity();
        InfoPlayerLiveActivity info = Robolectric.buildActivity(InfoPlayerLiveActivity.class, intent).setup().get();
        assertEquals("1", info.txtNumber.getText().toString());
        assertEquals("Tennis Court", info.txtNomChannelLive.getText().toString());
        assertEquals("Tennis", info.txtNomCategoryLive.getText().toString());
        // After three seconds of looper time the overlay has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(info.isFinishing());
    }
}
