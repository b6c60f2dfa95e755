/*
 * Checks the grid of top-level live categories: how it loads after sign-in, how a tap opens that
 * category's children, and how it handles an empty answer and an unreachable URL. setUp signs in
 * before every test. Two tests replace the static Rest.getParentCategoriesChannels URL and restore
 * it in finally, because the field is shared by every test in the run.
 */
package com.ac.abraiptv.activity.live;

import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.TestApi;
import com.ac.abraiptv.model.CategoryLive;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.webservice.Rest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParentCategoryLiveActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApi.signedIn();
    }

    @Test
    public void showsTheParentCategoriesAndATapOpensItsCategories() throws Exception {
        final ParentCategoryLiveActivity activity = Robolectric.buildActivity(ParentCategoryLiveActivity.class).setup().get();
        // The adapter is set only once the answer arrives, so its presence marks the load as
        // finished.
        TestApi.idleUntil(() -> activity.rvCategoryLive.getAdapter() != null);

        assertEquals(3, activity.rvCategoryLive.getAdapter().getCount());
        TextView name = activity.rvCategoryLive.getAdapter().getView(1, null, activity.rvCategoryLive)
                .findViewById(R.id.txtNomCategoryLive);
        assertEquals("News", name.getText().toString());

        // Item 1, "News", has id "2". The started intent must target CategoryLiveActivity and
        // carry the tapped CategoryLive as the serializable "parent" extra.
        shadowOf(activity.rvCategoryLive).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", ((CategoryLive) intent.getSerializableExtra("parent")).getId());
    }

    @Test
    public void anEmptyAnswerShowsAnEmptyGrid() throws Exception {
        String url = Rest.getParentCategoriesChannels;
        // An empty answer still sets an adapter, with zero items.
        Rest.getParentCategoriesChannels = TestApi.emptyAnswers();
        try {
            final ParentCategoryLiveActivity activity = Robolectric.buildActivity(ParentCategoryLiveActivity.class).setup().get();
            TestApi.idleUntil(() -> activity.rvCategoryLive.getAdapter() != null);
            assertEquals(0, activity.rvCategoryLive.getAdapter().getCount());
        } finally {
            Rest.getParentCategoriesChannels = url;
        }
    }

    @Test
    public void anUnreachableApiShowsTheConnectionToast() throws Exception {
        String url = Rest.getParentCategoriesChannels;
        // A URL that gets no answer makes the activity show the connection toast and set no
        // adapter at all, unlike the empty case.
        Rest.getParentCategoriesChannels = Config.SERVER + "/unknown";
        try {
            final ParentCategoryLiveActivity activity = Robolectric.buildActivity(ParentCategoryLiveActivity.class).setup().get();
            TestApi.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Merci de vérifier votre connexion Internet !", ShadowToast.getTextOfLatestToast());
            assertEquals(null, activity.rvCategoryLive.getAdapter());
        } finally {
            Rest.getParentCategoriesChannels = url;
        }
    }
}
