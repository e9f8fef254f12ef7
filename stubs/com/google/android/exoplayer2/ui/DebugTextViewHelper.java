// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** Shows nothing: the stand-in player has no decoder counters to show. */
public final class DebugTextViewHelper {

  public DebugTextViewHelper(SimpleExoPlayer player, TextView textView) {}

  public void start() {}

  public void stop() {}
}
