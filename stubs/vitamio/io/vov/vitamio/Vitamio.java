/*
 * Stand-in for the Vitamio player library, which no registry serves. It is not Vitamio: its
 * MediaPlayer hands every call on to the platform's android.media.MediaPlayer.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    /**
     * Vitamio unpacks native libraries before its player can run. The platform player that this
     * stand-in hands on to needs none, so the player can run wherever there is a context.
     */
    public static boolean isInitialized(Context context) {
        return context != null;
    }
}
