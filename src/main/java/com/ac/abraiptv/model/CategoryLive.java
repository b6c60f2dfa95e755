package com.ac.abraiptv.model;

import java.io.Serializable;

/**
 * A live category; icon is an image URL.
 */
public class CategoryLive implements Serializable {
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
