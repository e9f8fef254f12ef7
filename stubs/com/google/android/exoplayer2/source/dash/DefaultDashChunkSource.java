// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource {

  private DefaultDashChunkSource() {}

  public static final class Factory {
    public Factory(DataSource.Factory dataSourceFactory) {}
  }
}
