// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** Renders nothing: the stand-in player has no picture, and there is no built-in controller. */
public final class SimpleExoPlayerView extends FrameLayout {

  public SimpleExoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {}

  public void setUseController(boolean useController) {}

  public void setPlayer(SimpleExoPlayer player) {}
}
