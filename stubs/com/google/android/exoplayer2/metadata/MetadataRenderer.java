// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {

  private MetadataRenderer() {}

  public interface Output<T> {
    void onMetadata(T metadata);
  }
}
