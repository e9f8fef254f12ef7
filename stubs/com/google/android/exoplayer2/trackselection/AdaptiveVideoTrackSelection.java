// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveVideoTrackSelection {

  private AdaptiveVideoTrackSelection() {}

  public static final class Factory {
    public Factory(DefaultBandwidthMeter bandwidthMeter) {}
  }
}
