package com.google.android.exoplayer2.metadata;

/** Stand-in for ExoPlayer's MetadataRenderer, holding only its output listener. */
public class MetadataRenderer {

    /** Output: gets the metadata of the stream; the stand-in player reads none. */
    public interface Output {
        void onMetadata(Metadata metadata);
    }
}
