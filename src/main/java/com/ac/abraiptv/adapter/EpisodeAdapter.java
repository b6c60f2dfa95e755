/*
 * Shows each Episode as a row with its name and a cover image. The cover comes from the episode's
 * JSON properties when they hold a movie_image, and otherwise from the Serie passed to the
 * constructor, which all rows share. Rows are reused through a ViewHolder stored in each view's
 * tag.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.model.Episode;
import com.ac.abraiptv.model.Propetie;
import com.ac.abraiptv.model.Serie;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EpisodeAdapter extends ArrayAdapter<Episode> {
    Context contextt;
    ArrayList<Episode> episodes;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    /**
     * Its cover is the fallback image for every episode that has no image of its own; it is read
     * only in that branch.
     */
    Serie serie;
    Gson gson = new Gson();

    public EpisodeAdapter(Context context, int resourceId, ArrayList<Episode> episodeArrayList, Serie serie) {
        super(context, resourceId, episodeArrayList);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        // Setting contextt here gives Glide a context before getView inflates its first row.
        this.contextt = context;
        this.episodes = episodeArrayList;
        this.serie = serie;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            contextt = getContext();
            convertView = vi.inflate(Resource, null);


            holder.txtNomEpisode = convertView.findViewById(R.id.txtNomEpisode);
            holder.imgCover = convertView.findViewById(R.id.imgCover);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set before the JSON parse, so it still shows when parsing or loading fails.
        holder.txtNomEpisode.setText(episodes.get(position).getName());

        // Properties are parsed from a JSON string on every bind. A parse error ends in the catch,
        // and no image load is started for that row.
        try {
            Propetie propetie = gson.fromJson(episodes.get(position).getPropeties(), Propetie.class);
            // Missing properties or an empty or missing movie_image fall back to the series
            // cover. A failed download shows img_not_found.
            if (propetie == null || TextUtils.isEmpty(propetie.getMovie_image())) {
                Glide.with(contextt).load(serie.getCover()).
                        error(R.drawable.img_not_found).into(holder.imgCover);
            } else {
                Glide.with(contextt).load(propetie.getMovie_image()).
                        error(R.drawable.img_not_found).into(holder.imgCover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    static class ViewHolder {
        TextView txtNomEpisode;
        ImageView imgCover;
    }
}
