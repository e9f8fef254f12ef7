// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class MediaSource {
  private final Uri uri;

  protected MediaSource(Uri uri) {
    this.uri = uri;
  }

  /** The kind of source and its address, e.g. "HlsMediaSource https://host/playlist.m3u8". */
  @Override
  public String toString() {
    return getClass().getSimpleName() + " " + uri;
  }
}
