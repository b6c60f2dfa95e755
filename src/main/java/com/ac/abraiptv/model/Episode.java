/*
 * An episode: a name and a propeties JSON text read as Propetie.
 */
package com.ac.abraiptv.model;

public class Episode {
    private String name;
    private String propeties;

    public String getName() {
        return name;
    }

    public String getPropeties() {
        return propeties;
    }
}
