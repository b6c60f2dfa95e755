/*
 * Lists Channel rows with a position number, a name and a Glide-loaded icon, and filters them by a
 * text query. mData holds the list currently shown while filterList keeps the full list passed in.
 * ChannelFilter builds a subset from filterList and publishResults swaps it into mData, so
 * getCount, getItem and getView all follow the filtered list. The number badge is highlighted for
 * the row whose position equals the activity's selectedPos, which the activity owns and this
 * adapter only reads.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.activity.live.ListChannelActivity;
import com.ac.abraiptv.model.Channel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ChannelLiveAdapter extends ArrayAdapter<Channel> implements Filterable {
    /**
     * getView reads selectedPos from it on every bind, so it must be non-null before the first row
     * is drawn.
     */
    public ListChannelActivity listChannelActivity;
    private Gson gson = new Gson();
    Context contextt;
    ArrayList<Channel> mData;
    ArrayList<Channel> filterList;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    private ChannelFilter filter;

    public ChannelLiveAdapter(Context context, int resourceId, ArrayList<Channel> channelArrayList,
                              ListChannelActivity listChannelActivity) {
        super(context, resourceId, channelArrayList);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        // Both fields start as the same list object; only mData is replaced by filtering, so
        // filterList stays the full source.
        mData = channelArrayList;
        this.filterList = channelArrayList;
        this.listChannelActivity = listChannelActivity;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            holder = new ViewHolder();
            contextt = getContext();
            view = vi.inflate(Resource, null);

            holder.txtNomChannelLive = view.findViewById(R.id.txtNomChannelLive);
            holder.txtId = view.findViewById(R.id.txtId);
            holder.layoutId = view.findViewById(R.id.layoutId);
            holder.imgIcon = view.findViewById(R.id.imgIcon);
            holder.mainRow = view.findViewById(R.id.mainRow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Channel channel = mData.get(position);
        // A null or empty icon skips Glide and paints a white background instead, after clearing
        // the image that a recycled row may still hold or be loading.
        if (channel.getIcon() != null && channel.getIcon().length() > 0) {
            try {
                Glide.with(contextt).load(channel.getIcon()).error(R.mipmap.ic_launcher).into(holder.imgIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Glide.clear(holder.imgIcon);
            holder.imgIcon.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        holder.txtNomChannelLive.setText(channel.getNameChannel());

        // The number is one-based and counts positions in the current, possibly filtered list, so
        // a channel's number changes with the query: the third match shows 3.
        holder.txtId.setText(String.valueOf(position + 1));

        // selectedPos is compared with the position in the shown list, the same index space as the
        // number above.
        if (listChannelActivity.selectedPos == position) {
            holder.txtId.setBackground(contextt.getResources().getDrawable(R.drawable.roundcorner_selected));
        } else {
            holder.txtId.setBackground(contextt.getResources().getDrawable(R.drawable.roundcorner));
        }

        return view;
    }

    /**
     * The count comes from mData, which filtering replaces, rather than from the list handed to
     * the super constructor.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Channel getItem(int position) {
        return mData.get(position);
    }

    /**
     * Ids are plain positions, so the same id names a different channel once the filter changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // The filter is built once and keeps the full filterList as its source, so each new query
        // starts again from every channel.
        if (filter == null) {
            filter = new ChannelFilter(filterList, this);
        }

        return filter;
    }

    public class ChannelFilter extends Filter {
        ChannelLiveAdapter adapter;
        ArrayList<Channel> filterList;

        public ChannelFilter(ArrayList<Channel> filterList, ChannelLiveAdapter channelAdapter) {
            this.adapter = channelAdapter;
            this.filterList = filterList;
        }

        //FILTER
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<Channel> filteredList = new ArrayList<>();
            // Matching is a case-insensitive substring test on getName: a query "spo" becomes
            // "SPO" and matches a name "Sports HD". A null or empty query returns the full list
            // object itself, not a copy.
            if (constraint != null && constraint.length() > 0) {

                String filter = constraint.toString().toUpperCase();
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getName().toUpperCase().contains(filter)) {
                        filteredList.add(filterList.get(i));
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                results.count = filterList.size();
                results.values = filterList;

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraints, Filter.FilterResults results) {
            // This runs on the UI thread; mData is swapped before notifyDataSetChanged so the
            // redraw reads the new list.
            adapter.mData = (ArrayList<Channel>) results.values;
            adapter.notifyDataSetChanged();

        }
    }

    static class ViewHolder {
        TextView txtNomChannelLive;
        TextView txtId;
        LinearLayout layoutId;
        ImageView imgIcon;
        LinearLayout mainRow;
    }
}
