// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.metadata.id3;

public class Id3Frame {
  public final String id;

  public Id3Frame(String id) {
    this.id = id;
  }
}
