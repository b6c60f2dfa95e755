/*
 * Renders one row from each of four adapters, using data parsed by Gson or set by hand, and checks
 * the bound text. SerieAdapter, SaisonAdapter and EpisodeAdapter are driven through getView with a
 * plain FrameLayout parent. CategorieAdapterTV is a RecyclerView adapter, so its holder is created
 * and bound by hand against a RecyclerView that has a layout manager.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.model.Category;
import com.ac.abraiptv.model.Episode;
import com.ac.abraiptv.model.Saison;
import com.ac.abraiptv.model.Serie;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * One Serie feeds the serie row and is also passed as the extra argument of the season and
     * episode adapters.
     */
    private final Serie serie = gson.fromJson("{\"title\":\"The Show\",\"cover\":\"http://127.0.0.1:9/c.jpg\"}", Serie.class);

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAdapterRendersItsRowFromTheDataHandedToIt() {
        View row = new SerieAdapter(context, R.layout.row_serie, new ArrayList<>(Collections.singletonList(serie)))
                .getView(0, null, parent);
        assertEquals("The Show", text(row, R.id.txtNomSerie));

        // The season row puts a prefix before the number: saison "2" shows "Saison 2".
        Saison saison = gson.fromJson("{\"saison\":\"2\"}", Saison.class);
        row = new SaisonAdapter(context, R.layout.row_saison, new ArrayList<>(Collections.singletonList(saison)), serie)
                .getView(0, null, parent);
        assertEquals("Saison 2", text(row, R.id.txtNomSaison));

        // The propeties field is given as JSON text holding an empty object, and the row must show
        // the name Pilot.
        Episode episode = gson.fromJson("{\"name\":\"Pilot\",\"propeties\":\"{}\"}", Episode.class);
        row = new EpisodeAdapter(context, R.layout.row_episode, new ArrayList<>(Collections.singletonList(episode)), serie)
                .getView(0, null, parent);
        assertEquals("Pilot", text(row, R.id.txtNomEpisode));

        Category category = new Category();
        category.setName("LIVE TV");
        category.setIcon(R.drawable.icon_live);
        CategorieAdapterTV adapter = new CategorieAdapterTV(new ArrayList<>(Collections.singletonList(category)));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // View type 0 is passed. Binding position 0 copies the category's name into the holder's
        // txtNomCategoryLive.
        CategorieAdapterTV.MyViewHolder holder = adapter.onCreateViewHolder(recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("LIVE TV", holder.txtNomCategoryLive.getText().toString());
    }
}
