package com.ac.abraiptv.model;

/**
 * What a movie's or an episode's propeties JSON holds: movie_image, a URL or base64 image data.
 */
public class Propetie {
    private String movie_image;

    public String getMovie_image() {
        return movie_image;
    }
}
