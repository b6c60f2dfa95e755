/*
 * Renders EPG entries as single text rows: start and end time cut to hours and minutes, shown in
 * bold, followed by the title. Text size depends on whether the device is a TV box and on whether
 * the row is the first one, which also shows the description and scrolls as a marquee. Both
 * enablement methods return false.
 */
package com.ac.abraiptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ac.abraiptv.R;
import com.ac.abraiptv.helper.Function;
import com.ac.abraiptv.model.EpgChannel;

import java.util.ArrayList;

public class EpgChannelAdapter extends ArrayAdapter<EpgChannel> {
    Boolean isBox = false;
    Context contextt;
    ArrayList<EpgChannel> epgChannels;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;

    public EpgChannelAdapter(Context context, int resourceId, ArrayList<EpgChannel> epgchannels) {
        super(context, resourceId, epgchannels);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resourceId;
        epgChannels = epgchannels;
        isBox = Function.isBoxTV(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            contextt = getContext();
            convertView = vi.inflate(Resource, null);
            holder.txtEpg = convertView.findViewById(R.id.txtEpg);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EpgChannel epgChannel = epgChannels.get(position);
        // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted as HH:mm, so
        // a row reads like "<b>20:30 => 21:15 </b> News" before Html.fromHtml turns the tags into
        // bold text.
        String text = "<b>" + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", epgChannel.getStart())
                + " => " + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", epgChannel.getEnd())
                + " </b> " + epgChannel.getTitle();
        // The appearance is set for every row before the position check, so a recycled view that
        // was the larger first row is reset, and the first row can then override it.
        if (isBox) {
            TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance_Medium);
        } else {
            TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance_Small);
        }
        // The first row scrolls as a marquee, which needs the view to be selected, and appends the
        // description in brackets. Other rows end in an ellipsis, as singleLine sets.
        if (position == 0) {
            holder.txtEpg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.txtEpg.setSelected(true);
            text += " [" + epgChannel.getDescription() + "]";
            if (isBox) {
                TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance_Large);
            } else {

                TextViewCompat.setTextAppearance(holder.txtEpg, android.R.style.TextAppearance);
            }
        } else {
            // A recycled view may still carry the first row's marquee and selection, so both are
            // reset here.
            holder.txtEpg.setEllipsize(TextUtils.TruncateAt.END);
            holder.txtEpg.setSelected(false);
        }
        // The color is set after setTextAppearance, which would otherwise replace it with the
        // style's color.
        holder.txtEpg.setTextColor(Color.WHITE);
        holder.txtEpg.setText(Html.fromHtml(text));
        return convertView;
    }

    /**
     * Returning false tells the list that not all rows are enabled, so it asks isEnabled for each
     * row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    // no entry responds to clicks
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    static class ViewHolder {
        TextView txtEpg;
    }
}
