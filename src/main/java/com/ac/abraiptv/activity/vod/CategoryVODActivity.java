/*
 * Shows movie categories in a list and, when one is tapped, that category's movies in a grid.
 * onCreate reads the stored account, then requests the categories. A tap requests the movies for
 * the tapped category's id and the account's username. Both requests go on the application's
 * shared Volley queue. Their answers are parsed by Gson on the main thread, and each one replaces
 * a list held in a field and sets a fresh adapter over it. A connection failure on either request
 * shows one toast; an answer that isn't valid JSON changes nothing on screen.
 */
package com.ac.abraiptv.activity.vod;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.ac.abraiptv.R;
import com.ac.abraiptv.adapter.CategorieMovieAdapter;
import com.ac.abraiptv.adapter.MovieAdapter;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.model.Authentification;
import com.ac.abraiptv.model.CategoryMovie;
import com.ac.abraiptv.model.Movie;
import com.ac.abraiptv.webservice.Rest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ac.abraiptv.activity.ApplicationMaster;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the movie categories; tapping one shows that category's movies in the grid beside it.
 */
public class CategoryVODActivity extends AppCompatActivity {

    ListView rvCategoryMovie;
    GridView rvMovie;
    MyPreference myPrefrence;
    /**
     * Replaced in onCreate by the stored account. With no login the username is "", since
     * MyPreference.getData returns "" for a missing key, and that empty value goes into every
     * movies URL.
     */
    Authentification authentification = new Authentification();
    public String TAG = "CategoryVODActivityTAG";
    /**
     * The same list object is handed to the category adapter, so a tapped position indexes exactly
     * the rows on screen; each answer replaces it.
     */
    ArrayList<CategoryMovie> categoryMovies = new ArrayList<>();
    ArrayList<Movie> movies = new ArrayList<>();
    Gson gson = new Gson();
    // Both requests show this toast when the API can't be reached.
    Response.ErrorListener connectionError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_vod);
        rvCategoryMovie = findViewById(R.id.rvCategoryMovie);
        rvMovie = findViewById(R.id.rvMovie);
        myPrefrence = MyPreference.getInstance(this);
        authentification = Function.getAuthentificationFromPreference(myPrefrence);
        getCategoryMovie();

        // Registered after the request is queued. The answer arrives on the main thread only after
        // onCreate returns, so no row exists to tap before this listener is in place.
        rvCategoryMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getMoviesByCategory(categoryMovies.get(position).getId());
            }
        });
    }

    public void getCategoryMovie() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Rest.getCategoriesMovies,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, response);
                            // If this throws, the assignment never happens, so the previous list
                            // and adapter stay as they were.
                            categoryMovies = gson.fromJson(response, new TypeToken<List<CategoryMovie>>() {
                            }.getType());
                            // An empty body parses to null and lists nothing.
                            if (categoryMovies == null)
                                categoryMovies = new ArrayList<>();
                            rvCategoryMovie.setAdapter(new CategorieMovieAdapter(CategoryVODActivity.this, R.layout.row_category_movie, categoryMovies));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, connectionError);
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);
    }

    /**
     * Each tap sends its own request and each answer replaces the grid, so when two taps overlap
     * the grid shows whichever answer arrives last.
     */
    public void getMoviesByCategory(String categoryId) {
        String url = Rest.getMoviesByCategory(authentification.getUsername(), categoryId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, response);
                            movies = gson.fromJson(response, new TypeToken<List<Movie>>() {
                            }.getType());
                            // Null on an empty body, as for categories, which gives an empty grid.
                            if (movies == null)
                                movies = new ArrayList<>();
                            rvMovie.setAdapter(new MovieAdapter(CategoryVODActivity.this, R.layout.row_movie, movies));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, connectionError);
        ((ApplicationMaster) getApplication()).getRequestQueue().add(stringRequest);
    }
}
