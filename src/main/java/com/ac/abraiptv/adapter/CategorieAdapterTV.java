/*
 * Feeds a RecyclerView with Category rows inflated from row_category, each showing a name and an
 * icon resource. The adapter keeps the list it was given, so that list's size sets the item count
 * and onBindViewHolder reads from it by position. Changes to that list show only once the
 * RecyclerView is notified.
 */
package com.ac.abraiptv.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.model.Category;

import java.util.ArrayList;

public class CategorieAdapterTV extends RecyclerView.Adapter<CategorieAdapterTV.MyViewHolder> {
    ArrayList<Category> categorielist;

    public CategorieAdapterTV(ArrayList<Category> categorielist) {
        this.categorielist = categorielist;
    }

    @Override
    public int getItemCount() {
        return categorielist.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.display(this.categorielist.get(position));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconCategoryLive;
        TextView txtNomCategoryLive;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNomCategoryLive = itemView.findViewById(R.id.txtNomCategoryLive);
            iconCategoryLive = itemView.findViewById(R.id.iconCategoryLive);
        }

        /**
         * Both views are overwritten on every bind, so a recycled holder never keeps the previous
         * category's name or icon.
         */
        public void display(Category categoryLive) {

            txtNomCategoryLive.setText(categoryLive.getName());
            iconCategoryLive.setImageResource(categoryLive.getIcon());
        }
    }
}
