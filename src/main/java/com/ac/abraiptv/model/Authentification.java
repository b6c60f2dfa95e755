/*
 * The account as read back from preferences by Function.getAuthentificationFromPreference.
 * exp_date is in Unix seconds and is multiplied by 1000 in Function.getDate; it is 0 when none was
 * saved.
 */
package com.ac.abraiptv.model;

public class Authentification {
    private String username;
    private String password;
    private long exp_date;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getExp_date() {
        return exp_date;
    }

    public void setExp_date(long exp_date) {
        this.exp_date = exp_date;
    }
}
