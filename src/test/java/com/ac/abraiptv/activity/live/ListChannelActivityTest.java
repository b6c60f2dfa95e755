/*
 * Exercises the channel list that the phone live player opens, using Robolectric item clicks,
 * search queries and key events. Each test gets its list from LiveTestSupport.phoneList, which
 * signs in, loads the Sport categories and the account's channels, and follows the player's intent
 * to the list. The expected names and programmes therefore come from the data served at
 * Config.SERVER. Loads are asynchronous, so TestApi.idleUntil polls a view condition before each
 * assertion. One test swaps the static Config.SERVER, which every test shares, and restores it in
 * finally.
 */
package com.ac.abraiptv.activity.live;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.TestApi;
import com.ac.abraiptv.param.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListChannelActivityTest {

    /**
     * Builds the EPG adapter's row at that position with no view to recycle, then reads its txtEpg
     * text. rvEpgChannel is used through getAdapter().getView.
     */
    private static String row(ListChannelActivity list, int position) {
        View row = list.rvEpgChannel.getAdapter().getView(position, null, list.rvEpgChannel);
        return ((TextView) row.findViewById(R.id.txtEpg)).getText().toString();
    }

    @Test
    public void theEpgPanelShowsTheChosenChannelsProgrammeAndHidesWithoutOne() throws Exception {
        // Category position 0 is the list whose first three channels these tests click. The EPG
        // panel starts INVISIBLE because no channel has been chosen yet.
        final ListChannelActivity list = LiveTestSupport.phoneList(0);
        assertEquals(View.INVISIBLE, list.linEpg.getVisibility());

        // Channel 0 has two programme entries. Each row reads start => end, then the title, then
        // the description in brackets when there is one, as the two expected strings show.
        shadowOf(list.rvChannelsLive).performItemClick(0);
        TestApi.idleUntil(() -> list.linEpg.getVisibility() == View.VISIBLE);
        assertEquals(2, list.rvEpgChannel.getAdapter().getCount());
        assertEquals("20:30 => 22:15 Derby night [The match, live]", row(list, 0));
        assertEquals("22:15 => 23:00 Highlights", row(list, 1));

        // Channel 1 has no programme, so the panel must hide again.
        shadowOf(list.rvChannelsLive).performItemClick(1);
        TestApi.idleUntil(() -> list.linEpg.getVisibility() == View.INVISIBLE);

        shadowOf(list.rvChannelsLive).performItemClick(0);
        TestApi.idleUntil(() -> list.linEpg.getVisibility() == View.VISIBLE);
        // Pointing Config.SERVER at a path with no answer makes the next EPG request fail. The
        // panel must hide on a failed request just as it does on an empty one.
        String server = Config.SERVER;
        Config.SERVER = server + "/unknown";
        try {
            shadowOf(list.rvChannelsLive).performItemClick(2);
            TestApi.idleUntil(() -> list.linEpg.getVisibility() == View.INVISIBLE);
            // The server is restored before channel 0 is chosen so the panel becomes visible
            // again. Without that, the next INVISIBLE wait would pass without any change having
            // happened.
            Config.SERVER = server;
            shadowOf(list.rvChannelsLive).performItemClick(0);
            TestApi.idleUntil(() -> list.linEpg.getVisibility() == View.VISIBLE);
            // An empty answer must also hide the panel.
            Config.SERVER = TestApi.emptyAnswers();
            shadowOf(list.rvChannelsLive).performItemClick(2);
            TestApi.idleUntil(() -> list.linEpg.getVisibility() == View.INVISIBLE);
        } finally {
            // Restoring in finally means a timed-out wait cannot leave later tests pointed at the
            // wrong server.
            Config.SERVER = server;
        }
    }

    @Test
    public void searchKeepsTheChannelsWhoseNameHoldsTheTextInAnyCase() throws Exception {
        final ListChannelActivity list = LiveTestSupport.phoneList(0);

        // The query "fOOt" keeps the two channels with "Foot" in their names, whatever the case.
        // Index 1 is "Foot Two", which is also its index in the unfiltered list, so the order is
        // kept.
        list.sv.setQuery("fOOt", false);
        TestApi.idleUntil(() -> list.channelLiveAdapter.getCount() == 2);
        assertEquals("Foot Two", list.channelLiveAdapter.getItem(1).getName());

        // An empty query brings back all three channels.
        list.sv.setQuery("", false);
        TestApi.idleUntil(() -> list.channelLiveAdapter.getCount() == 3);
    }

    @Test
    public void aTapOnAFilteredRowLoadsThatChannelsProgramme() throws Exception {
        final ListChannelActivity list = LiveTestSupport.phoneList(0);
        // "goal" leaves one row. Clicking position 0 must load the programme of that filtered
        // channel, not of unfiltered channel 0, whose first entry is the derby.
        list.sv.setQuery("goal", false);
        TestApi.idleUntil(() -> list.channelLiveAdapter.getCount() == 1);

        shadowOf(list.rvChannelsLive).performItemClick(0);

        TestApi.idleUntil(() -> list.linEpg.getVisibility() == View.VISIBLE);
        assertEquals("21:00 => 22:00 Goal of the week [Viewers' choice]", row(list, 0));
    }

    @Test
    public void aRecycledRowOfAChannelWithoutIconShowsNoOtherLogo() throws Exception {
        ListChannelActivity list = LiveTestSupport.phoneList(0);
        // Row 0's channel has an icon, so the test waits until it has loaded into the view.
        View row = list.channelLiveAdapter.getView(0, null, list.rvChannelsLive);
        final ImageView icon = row.findViewById(R.id.imgIcon);
        TestApi.idleUntil(() -> icon.getDrawable() != null);

        // Rebinding the same row view to channel 1, which has no icon, must clear the drawable
        // rather than keep row 0's logo.
        list.channelLiveAdapter.getView(1, row, list.rvChannelsLive);

        assertNull(icon.getDrawable());
    }

    @Test
    public void leftAndRightChangeCategoryAndStopAtTheEnds() throws Exception {
        ListChannelActivity list = LiveTestSupport.phoneList(0);

        // LEFT on the first category leaves the title at Football.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("Football", list.txtTitleCactegory.getText().toString());

        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("Tennis", list.txtTitleCactegory.getText().toString());
        assertEquals("Tennis Court", list.channelLiveAdapter.getItem(0).getName());
        // After two more RIGHT presses the title is Motors, with one channel. One LEFT then gives
        // Tennis, so Motors comes straight after Tennis and the second RIGHT was ignored at the
        // last category.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("Motors", list.txtTitleCactegory.getText().toString());
        assertEquals(1, list.channelLiveAdapter.getCount());

        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("Tennis", list.txtTitleCactegory.getText().toString());
    }
}
