package com.ac.abraiptv.helper;

import android.app.Activity;

import io.vov.vitamio.Vitamio;

public class LibsChecker {

    /**
     * True when the Vitamio player can run on this device.
     */
    public static boolean checkVitamioLibs(Activity context) {
        return Vitamio.isInitialized(context);
    }
}
