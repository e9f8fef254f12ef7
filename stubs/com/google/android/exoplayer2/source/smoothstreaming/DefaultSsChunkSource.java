// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {

  private DefaultSsChunkSource() {}

  public static final class Factory {
    public Factory(DataSource.Factory dataSourceFactory) {}
  }
}
