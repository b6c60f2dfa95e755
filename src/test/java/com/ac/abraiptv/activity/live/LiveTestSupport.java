package com.ac.abraiptv.activity.live;

import android.content.Intent;

import com.ac.abraiptv.TestApi;
import com.ac.abraiptv.model.CategoryLive;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the live screens the way a user does, against the API stand-in.
 */
final class LiveTestSupport {

    /** The "Sport" parent category of the stand-in's data. */
    static CategoryLive sport() {
        return new Gson().fromJson("{\"id\":\"1\",\"name\":\"Sport\"}", CategoryLive.class);
    }

    /** CategoryLiveActivity for Sport, once its categories and the account's channels have loaded. */
    static CategoryLiveActivity sportCategories() throws Exception {
        TestApi.signedIn();
        CategoryLiveActivity.channels = new ArrayList<>();
        final CategoryLiveActivity activity = Robolectric.buildActivity(CategoryLiveActivity.class,
                new Intent().putExtra("parent", sport())).setup().get();
        TestApi.idleUntil(() -> activity.rvCategoryLive.getAdapter() != null && !CategoryLiveActivity.channels.isEmpty());
        return activity;
    }

    /** The intent that a tap on a Sport category starts: the player for this device. */
    static Intent playerIntent(int categoryPosition) throws Exception {
        CategoryLiveActivity activity = sportCategories();
        shadowOf(activity.rvCategoryLive).performItemClick(categoryPosition);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The phone player for a Sport category, and the channel list (mode V) that it opens. */
    static ListChannelActivity phoneList(int categoryPosition) throws Exception {
        PlayerLiveActivity player = Robolectric.buildActivity(PlayerLiveActivity.class, playerIntent(categoryPosition)).setup().get();
        Intent listIntent = shadowOf(player).getNextStartedActivity();
        assertEquals("V", listIntent.getStringExtra("mode"));
        return Robolectric.buildActivity(ListChannelActivity.class, listIntent).setup().get();
    }
}
