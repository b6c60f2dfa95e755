/*
 * Checks Channel.getListChannelsByCategory, which returns the channels whose category_id equals
 * the given id.
 */
package com.ac.abraiptv.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChannelTest {

    @Test
    public void getListChannelsByCategoryKeepsThatCategorysChannelsInOrder() {
        ArrayList<Channel> channels = new Gson().fromJson("[{\"id\":\"1\",\"category_id\":\"7\"},"
                + "{\"id\":\"2\",\"category_id\":\"8\"},{\"id\":\"3\",\"category_id\":\"7\"}]",
                new TypeToken<ArrayList<Channel>>() {
                }.getType());

        // From ids 1, 2 and 3 with categories 7, 8 and 7, category "7" gives ids 1 and 3 in input
        // order. The input list still holds all three afterwards. An id with no channels gives an
        // empty list.
        ArrayList<Channel> seven = Channel.getListChannelsByCategory("7", channels);

        assertEquals(2, seven.size());
        assertEquals("1", seven.get(0).getId());
        assertEquals("3", seven.get(1).getId());
        assertEquals(3, channels.size());
        assertTrue(Channel.getListChannelsByCategory("9", channels).isEmpty());
    }
}
