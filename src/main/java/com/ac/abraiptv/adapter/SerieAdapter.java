/*
 * Shows each Serie as a row with its title and a cover, fetched by Glide with img_not_found as the
 * error image. getView inflates only when it gets no recycled view, storing a ViewHolder in the
 * view's tag so that later binds skip findViewById.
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
import com.ac.abraiptv.model.Serie;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SerieAdapter extends ArrayAdapter<Serie> {
    Context contextt;
    ArrayList<Serie> series;
    LayoutInflater vi;
    int Resource;
    /**
     * A single field, overwritten on every getView call; only the tag on each view ties a holder
     * to its row.
     */
    ViewHolder holder;

    public SerieAdapter(Context context, int resourceId, ArrayList<Serie> serieArrayList) {
        super(context, resourceId, serieArrayList);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        series = serieArrayList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            contextt = getContext();
            convertView = vi.inflate(Resource, null);


            holder.txtNomSerie = convertView.findViewById(R.id.txtNomSerie);
            holder.imgCover = convertView.findViewById(R.id.imgCover);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtNomSerie.setText(series.get(position).getTitle());
        // An exception while starting the load is printed, and the row keeps its new title with
        // whatever image it held.
        try {
            Glide.with(contextt).load(series.get(position).getCover())
                    .error(R.drawable.img_not_found).into(holder.imgCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }

    static class ViewHolder {
        TextView txtNomSerie;
        ImageView imgCover;
    }
}
