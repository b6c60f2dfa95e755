/*
 * A live channel as received from the API; getListChannelsByCategory picks the channels of one
 * category out of a full list by category_id.
 */
package com.ac.abraiptv.model;

import java.util.ArrayList;

public class Channel {
    private String id;
    private String name;
    private String url;
    private String icon;
    private String category_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameChannel() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * A new list of the channels of that category, in their order.
     */
    public static ArrayList<Channel> getListChannelsByCategory(String categoryId, ArrayList<Channel> channels) {
        ArrayList<Channel> list = new ArrayList<>();
        for (Channel channel : channels) {
            // A null categoryId matches nothing and gives an empty list, and channels whose
            // category_id is null never match. The input list is left unchanged.
            if (categoryId != null && categoryId.equals(channel.category_id)) {
                list.add(channel);
            }
        }
        return list;
    }
}
