package com.google.android.exoplayer2.source;

import java.io.IOException;

/** Stand-in for ExoPlayer's BehindLiveWindowException. */
public final class BehindLiveWindowException extends IOException {
}
