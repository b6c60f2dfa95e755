/*
 * A series' title and cover, read-only, with no setter or constructor.
 */
package com.ac.abraiptv.model;

public class Serie {
    private String title;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
