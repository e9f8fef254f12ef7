// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2;

public interface ExoPlayer {

  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  interface EventListener {
    void onLoadingChanged(boolean isLoading);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onTimelineChanged(Timeline timeline, Object manifest);

    void onPlayerError(ExoPlaybackException error);

    void onPositionDiscontinuity();
  }
}
