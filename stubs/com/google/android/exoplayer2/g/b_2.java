package com.google.android.exoplayer2.g;

import java.io.IOException;

/** Stand-in for ExoPlayer's BehindLiveWindowException (shrunk name g.b_2). */
public final class b_2 extends IOException {
}
