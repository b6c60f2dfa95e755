/*
 * Shows each CategoryLive as a row with its name and an icon fetched by Glide, which falls back to
 * the live drawable when the load fails. getView inflates a row only when no recycled view is
 * given, caches its two views in a ViewHolder kept in the view's tag, then binds the item at that
 * position.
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
import com.ac.abraiptv.model.CategoryLive;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategorieLiveAdapter extends ArrayAdapter<CategoryLive> {
    Context contextt;
    ArrayList<CategoryLive> categorielist;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;

    public CategorieLiveAdapter(Context context, int resourceId, ArrayList<CategoryLive> categories) {
        super(context, resourceId, categories);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        categorielist = categories;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // contextt is set only when a row is inflated; binds of recycled rows use the value
            // left by an earlier inflate, and Glide needs it.
            contextt = getContext();
            convertView = vi.inflate(Resource, null);


            holder.txtNomCategoryLive = convertView.findViewById(R.id.txtNomCategoryLive);
            holder.iconCategoryLive = convertView.findViewById(R.id.iconCategoryLive);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtNomCategoryLive.setText(categorielist.get(position).getName());
        // An exception while starting the Glide request is printed, and the row keeps its new name
        // and whatever image it already held.
        try {
            Glide.with(contextt).load(categorielist.get(position).getIcon())
                    .error(R.drawable.live).into(holder.iconCategoryLive);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txtNomCategoryLive;
        ImageView iconCategoryLive;
    }
}
