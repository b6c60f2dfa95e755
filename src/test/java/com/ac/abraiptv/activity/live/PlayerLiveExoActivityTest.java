/*
 * Checks the ExoPlayer variant of the live player in one test. The player registers on the
 * application, opens the channel list in mode "E" and sets listChannelShowed. It then plays the
 * tapped channel's stream, and clears the flag when the list is closed by tapping the playing row
 * again. The player is built here from LiveTestSupport.playerIntent so it can be compared with the
 * application field.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.ac.abraiptv.param.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerLiveExoActivityTest {

    @Test
    public void playsATappedChannelThroughExoPlayerAndClosingTheListClearsTheFlag() throws Exception {
        Intent intent = LiveTestSupport.playerIntent(0);
        PlayerLiveExoActivity player = Robolectric.buildActivity(PlayerLiveExoActivity.class, intent).setup().get();
        assertSame(player, ((ApplicationMaster) RuntimeEnvironment.getApplication()).playerLiveExoActivity);
        Intent listIntent = shadowOf(player).getNextStartedActivity();
        assertEquals("E", listIntent.getStringExtra("mode"));
        assertTrue(player.listChannelShowed);
        ListChannelActivity list = Robolectric.buildActivity(ListChannelActivity.class, listIntent).setup().get();
        assertEquals(3, list.channelLiveAdapter.getCount());

        shadowOf(list.rvChannelsLive).performItemClick(2);

        assertEquals("3 Goal TV", ((TextView) player.findViewById(R.id.txtInfoChannel)).getText().toString());
        // Row 2 is channel 103, so the current media item's URI must be SERVER/live/103.ts.
        // playWhenReady must be true so playback starts once the item is ready.
        assertEquals(Uri.parse(Config.SERVER + "/live/103.ts"),
                player.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.player.getPlayWhenReady());

        // A second tap on the playing row finishes the list and resets listChannelShowed.
        shadowOf(list.rvChannelsLive).performItemClick(2);
        assertTrue(list.isFinishing());
        assertFalse(player.listChannelShowed);
    }
}
