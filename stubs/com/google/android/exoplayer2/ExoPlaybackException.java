// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

  public static final int TYPE_SOURCE = 0;
  public static final int TYPE_RENDERER = 1;

  public final int type;

  public ExoPlaybackException(int type, Exception cause) {
    super(cause);
    this.type = type;
  }

  public Exception getRendererException() {
    return (Exception) getCause();
  }
}
