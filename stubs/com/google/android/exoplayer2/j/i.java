package com.google.android.exoplayer2.j;

/** Stand-in for ExoPlayer's DataSpec (shrunk name j.i): a type in listener signatures only. */
public final class i {
}
