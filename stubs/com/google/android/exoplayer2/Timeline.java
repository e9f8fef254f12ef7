// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2;

public abstract class Timeline {

  public abstract int getWindowCount();

  public abstract Window getWindow(int windowIndex, Window window);

  public static final class Window {
    public boolean isSeekable;
    public boolean isDynamic;
  }
}
