/*
 * Covers the movie screen, which lists categories and, once one is chosen, that category's movies
 * in a second list. Each adapter is set only when its request answers, so idleUntil waits for it.
 * The second test points both Rest.getCategoriesMovies and Config.SERVER at the empty-answer URL,
 * so the category request and the movie request both come back empty. Both values are restored in
 * finally.
 */
package com.ac.abraiptv.activity.vod;

import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.TestApi;
import com.ac.abraiptv.model.CategoryMovie;
import com.ac.abraiptv.model.Movie;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.webservice.Rest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryVODActivityTest {

    @Test
    public void listsTheMovieCategoriesAndATapShowsThatCategorysMovies() throws Exception {
        TestApi.signedIn();
        final CategoryVODActivity activity = Robolectric.buildActivity(CategoryVODActivity.class).setup().get();
        TestApi.idleUntil(() -> activity.rvCategoryMovie.getAdapter() != null);
        assertEquals(2, activity.rvCategoryMovie.getAdapter().getCount());
        // The adapter's items are CategoryMovie objects, and index 1 is Comedy.
        assertEquals("Comedy", ((CategoryMovie) activity.rvCategoryMovie.getAdapter().getItem(1)).getName());

        // Tapping category 0 loads its three movies into rvMovie.
        shadowOf(activity.rvCategoryMovie).performItemClick(0);

        TestApi.idleUntil(() -> activity.rvMovie.getAdapter() != null);
        assertEquals(3, activity.rvMovie.getAdapter().getCount());
        assertEquals("Fast Road", ((Movie) activity.rvMovie.getAdapter().getItem(0)).getName());
        // Row views are checked as well as items, so the name binding in row_movie's layout is
        // covered too.
        TextView name = activity.rvMovie.getAdapter().getView(1, null, activity.rvMovie).findViewById(R.id.txtNomFilm);
        assertEquals("Night Chase", name.getText().toString());
        name = activity.rvMovie.getAdapter().getView(2, null, activity.rvMovie).findViewById(R.id.txtNomFilm);
        assertEquals("Old Reel", name.getText().toString());
    }

    @Test
    public void emptyAnswersListNoCategoryAndNoMovie() throws Exception {
        TestApi.signedIn();
        String url = Rest.getCategoriesMovies;
        String server = Config.SERVER;
        Rest.getCategoriesMovies = TestApi.emptyAnswers();
        Config.SERVER = Rest.getCategoriesMovies;
        try {
            final CategoryVODActivity activity = Robolectric.buildActivity(CategoryVODActivity.class).setup().get();
            TestApi.idleUntil(() -> activity.rvCategoryMovie.getAdapter() != null);
            assertEquals(0, activity.rvCategoryMovie.getAdapter().getCount());
            // With zero categories there is no row to tap, so the movie load is called directly.
            activity.getMoviesByCategory("1");
            TestApi.idleUntil(() -> activity.rvMovie.getAdapter() != null);
            assertEquals(0, activity.rvMovie.getAdapter().getCount());
        } finally {
            Rest.getCategoriesMovies = url;
            Config.SERVER = server;
        }
    }
}
