/*
 * Holds one string, saison, with no setter or constructor to set it.
 */
package com.ac.abraiptv.model;

public class Saison {
    private String saison;

    public String getSaison() {
        return saison;
    }
}
