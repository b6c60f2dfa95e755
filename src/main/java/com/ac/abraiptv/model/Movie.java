package com.ac.abraiptv.model;

/**
 * A movie; propeties is a JSON text holding movie_image (see Propetie).
 */
public class Movie {
    private String name;
    private String propeties;

    public String getName() {
        return name;
    }

    public String getPropeties() {
        return propeties;
    }
}
