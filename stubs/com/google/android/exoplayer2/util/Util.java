package com.google.android.exoplayer2.util;

import android.os.Build;

/** Stand-in for ExoPlayer's Util under its own name, with the one member that PlayActivity reads. */
public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
