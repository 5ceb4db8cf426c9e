package com.google.android.exoplayer2.f;

/** Stand-in for ExoPlayer's MetadataRenderer (shrunk name f.f), holding only its output listener. */
public class f {

    /** Output: gets the metadata of the stream; the stand-in player reads none. */
    public interface a {
        void a(a_2 metadata);
    }
}
