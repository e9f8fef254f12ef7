// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

public final class DefaultTrackSelector extends MappingTrackSelector {

  public DefaultTrackSelector(Handler eventHandler,
      AdaptiveVideoTrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    super(eventHandler);
  }
}
