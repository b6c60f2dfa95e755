/*
 * A movie category parsed from the categories answer; its id is what getMoviesByCategory sends to
 * the API.
 */
package com.ac.abraiptv.model;

public class CategoryMovie {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
