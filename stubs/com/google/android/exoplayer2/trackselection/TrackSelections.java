// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelections<T> {
  public final T info;

  public TrackSelections(T info) {
    this.info = info;
  }
}
