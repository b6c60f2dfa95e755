/*
 * Shows each Saison as a row labelled Saison plus its number, with the cover of the Serie given to
 * the constructor. Every row loads that same cover through Glide, with img_not_found as the error
 * image. Views are reused through a ViewHolder kept in the view's tag.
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
import com.ac.abraiptv.model.Saison;
import com.ac.abraiptv.model.Serie;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SaisonAdapter extends ArrayAdapter<Saison> {
    Context contextt;
    ArrayList<Saison> saisons;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    /**
     * Shared by all rows; only its cover is read, on every bind.
     */
    Serie serie;

    public SaisonAdapter(Context context, int resourceId, ArrayList<Saison> saisonArrayList, Serie serie) {
        super(context, resourceId, saisonArrayList);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        saisons = saisonArrayList;
        this.serie = serie;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            contextt = getContext();
            convertView = vi.inflate(Resource, null);


            holder.txtNomSaison = convertView.findViewById(R.id.txtNomSaison);
            holder.imgCover = convertView.findViewById(R.id.imgCover);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A season value of 2 gives "Saison 2"; the label is a fixed string, not a resource.
        holder.txtNomSaison.setText("Saison " + saisons.get(position).getSaison());
        try {
            // An exception while starting the load is printed, and the row keeps its label and any
            // image it held.
            Glide.with(contextt).load(serie.getCover())
                    .error(R.drawable.img_not_found).into(holder.imgCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }

    static class ViewHolder {
        TextView txtNomSaison;
        ImageView imgCover;
    }
}
