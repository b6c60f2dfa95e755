package com.ac.abraiptv.model;

/**
 * A programme entry; start and end are "yyyy-MM-dd HH:mm:ss".
 */
public class EpgChannel {
    private String start;
    private String end;
    private String title;
    private String description;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
