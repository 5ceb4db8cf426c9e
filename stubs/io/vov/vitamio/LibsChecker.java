package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for Vitamio's library check. The stand-in player needs no native libraries, so they
 * are always ready.
 */
public class LibsChecker {
    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
