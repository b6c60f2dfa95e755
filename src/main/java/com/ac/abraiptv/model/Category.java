package com.ac.abraiptv.model;

/**
 * A home tile: its name and a drawable resource id.
 */
public class Category {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
