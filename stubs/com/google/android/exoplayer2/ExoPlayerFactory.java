// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class ExoPlayerFactory {

  private ExoPlayerFactory() {}

  public static SimpleExoPlayer newSimpleInstance(Context context, MappingTrackSelector trackSelector,
      DefaultLoadControl loadControl, Object drmSessionManager, boolean preferExtensionDecoders) {
    return new SimpleExoPlayer(trackSelector);
  }
}
