/*
 * Shows each Movie as a row with its name and a cover. The cover source is movie_image from the
 * movie's JSON properties, parsed with Gson on every bind. Glide loads it with img_not_found as
 * the error image, and ImageFunction.base64ImageView then also gets the same value for the same
 * ImageView.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.ImageFunction;
import com.ac.abraiptv.model.Movie;
import com.ac.abraiptv.model.Propetie;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MovieAdapter extends ArrayAdapter<Movie> {
    Context contextt;
    ArrayList<Movie> movies;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    private Gson gson = new Gson();

    public MovieAdapter(Context context, int resourceId, ArrayList<Movie> movieArrayList) {
        super(context, resourceId, movieArrayList);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        movies = movieArrayList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            contextt = getContext();
            convertView = vi.inflate(Resource, null);
            holder.imgCover = convertView.findViewById(R.id.imgCover);
            holder.txtNomFilm = convertView.findViewById(R.id.txtNomFilm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Movie movie = movies.get(position);
        // The parse sits outside the try, so properties must be valid JSON or null; Gson returns
        // null for a null string.
        Propetie propetie = gson.fromJson(movie.getPropeties(), Propetie.class);
        holder.txtNomFilm.setText(movie.getName());

        // A null propetie makes getMovie_image throw inside this try; the exception is printed, no
        // load starts, and the row keeps its name.
        try {
            Glide.with(contextt).load(propetie.getMovie_image()).
                    error(R.drawable.img_not_found).into(holder.imgCover);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call runs after the Glide request is started, on the same ImageView. A movie
        // without properties has no cover to set.
        if (propetie != null)
            ImageFunction.base64ImageView(propetie.getMovie_image(), holder.imgCover);
        return convertView;
    }

    static class ViewHolder {
        TextView txtNomFilm;
        ImageView imgCover;
    }
}
