/*
 * Binds each Category in a list to a row that shows only its icon, as an ArrayAdapter for list or
 * grid widgets. The constructor reads the icon size from dimension resources once and checks
 * whether the device is a TV box. getView then reuses each row's holder and resizes the icon from
 * those stored values before setting the icon resource.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.model.Category;

import java.util.ArrayList;

public class CategorieAdapter extends ArrayAdapter<Category> {
    Boolean isBoxTv = false;
    Context contextt;
    ArrayList<Category> categorielist;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    int width = 0;
    int height = 0;

    public CategorieAdapter(Context context, int resourceId, ArrayList<Category> categories) {
        super(context, resourceId, categories);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        categorielist = categories;
        this.contextt = context;
        isBoxTv = Function.isBoxTV(contextt);
        // getDimension returns pixels as a float, which the cast truncates; both sizes are read
        // once here so getView does not look them up for every row.
        width = (int) this.contextt.getResources().getDimension(R.dimen.cat_width);
        height = (int) this.contextt.getResources().getDimension(R.dimen.cat_height);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            contextt = getContext();
            convertView = vi.inflate(Resource, null);

            holder.iconCategoryLive = convertView.findViewById(R.id.iconCategoryLive);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams lp = holder.iconCategoryLive.getLayoutParams();
        // On a TV box both sides grow by half, so a 100 by 60 pixel size becomes 150 by 90; the
        // cast drops any fraction, so 75 by 1.5 gives 112.
        if (isBoxTv) {
            lp.width = (int) (width * 1.5);
            lp.height = (int) (height * 1.5);
        } else {
            lp.width = width;
            lp.height = height;
        }
        holder.iconCategoryLive.setLayoutParams(lp);
        // The icon is a drawable resource id, applied after the resize so the image is drawn at
        // the new size.
        holder.iconCategoryLive.setImageResource(categorielist.get(position).getIcon());

        return convertView;
    }

    static class ViewHolder {
        ImageView iconCategoryLive;
    }
}
