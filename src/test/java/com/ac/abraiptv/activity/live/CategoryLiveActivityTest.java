/*
 * Tests CategoryLiveActivity: the categories of a parent, the channels it loads into its static
 * channels list, which player a tap opens on a phone or on a TV, and empty answers.
 */
package com.ac.abraiptv.activity.live;

import android.content.Intent;

import com.ac.abraiptv.TestApi;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryLiveActivityTest {

    @Test
    public void showsTheParentsCategoriesLoadsTheChannelsAndATapOpensThePhonePlayer() throws Exception {
        CategoryLiveActivity activity = LiveTestSupport.sportCategories();
        assertEquals(3, activity.rvCategoryLive.getAdapter().getCount());
        assertEquals("Tennis", ((CategoryLive) activity.rvCategoryLive.getAdapter().getItem(1)).getName());
        // channels is a static field, so the test reads it from the class and not from the
        // activity.
        assertEquals(9, CategoryLiveActivity.channels.size());

        shadowOf(activity.rvCategoryLive).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerLiveActivity.class.getName(), intent.getComponent().getClassName());
        // The position extra is the tapped row, and the whole category list is sent along with it.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("categoryLives")).size());
    }

    @Test
    public void emptyAnswersListNoCategoryAndNoChannel() throws Exception {
        TestApi.signedIn();
        String server = com.ac.abraiptv.param.Config.SERVER;
        // Points Config.SERVER at a server that answers every request with an empty body; the
        // finally block restores it.
        com.ac.abraiptv.param.Config.SERVER = TestApi.emptyAnswers();
        try {
            // The answer replaces the static list with a new object. Waiting for a different
            // reference therefore detects the answer even though both lists are empty.
            final ArrayList<Channel> before = new ArrayList<>();
            CategoryLiveActivity.channels = before;
            CategoryLiveActivity activity = Robolectric.buildActivity(CategoryLiveActivity.class,
                    new Intent().putExtra("parent", LiveTestSupport.sport())).setup().get();
            TestApi.idleUntil(() -> CategoryLiveActivity.channels != before);
            assertEquals(0, activity.rvCategoryLive.getAdapter().getCount());
            assertEquals(0, CategoryLiveActivity.channels.size());
        } finally {
            com.ac.abraiptv.param.Config.SERVER = server;
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void onATvBoxATapOpensTheExoPlayer() throws Exception {
        // The television qualifier sets the UI mode type that Function.isBoxTV checks, so the tap
        // opens the Exo player instead of PlayerLiveActivity.
        Intent intent = LiveTestSupport.playerIntent(0);
        assertEquals(PlayerLiveExoActivity.class.getName(), intent.getComponent().getClassName());
    }
}
