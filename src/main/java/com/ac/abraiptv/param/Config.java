/*
 * Holds static, mutable settings, including the server base address from which Rest builds every
 * endpoint URL.
 */
package com.ac.abraiptv.param;

public class Config {

    public static String SERVER = "https://www.streamhost.example";
    public static String USERNAME = "username";
    public static String PASSWORD = "password";
    public static String EXP_DATE = "exp_date";
    public static Boolean IS_ABRA = true;

}
