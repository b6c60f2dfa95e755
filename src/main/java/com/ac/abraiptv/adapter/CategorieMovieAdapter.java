/*
 * Shows each CategoryMovie as a row with its name and an icon loaded by Glide, which falls back to
 * the live drawable on a load error. getView inflates only when no recycled view is passed, keeps
 * the two looked-up views in a ViewHolder in the view's tag, and binds the item at the position on
 * every call.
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
import com.ac.abraiptv.model.CategoryMovie;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategorieMovieAdapter extends ArrayAdapter<CategoryMovie> {
    Context contextt;
    ArrayList<CategoryMovie> categorielist;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;

    public CategorieMovieAdapter(Context context, int resourceId, ArrayList<CategoryMovie> categories) {
        super(context, resourceId, categories);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        categorielist = categories;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // This is the only place contextt is set, so Glide below relies on at least one row
            // having been inflated first.
            contextt = getContext();
            convertView = vi.inflate(Resource, null);


            holder.txtNomCategoryMovie = convertView.findViewById(R.id.txtNomCategoryMovie);
            holder.iconCategoryMovie = convertView.findViewById(R.id.iconCategoryMovie);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtNomCategoryMovie.setText(categorielist.get(position).getName());
        // If starting the request throws, the error is printed and the row shows its name with
        // whatever image it held before.
        try {
            Glide.with(contextt).load(categorielist.get(position).getIcon()).
                    error(R.drawable.live).into(holder.iconCategoryMovie);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        TextView txtNomCategoryMovie;
        ImageView iconCategoryMovie;
    }
}
