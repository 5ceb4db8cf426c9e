package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's C, with the constants that the player part and the stand-in use. */
public final class C {
    /** An unset time or position. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** An unset index. */
    public static final int INDEX_UNSET = -1;

    /** Stream types, as Util.inferContentType tells them. */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
