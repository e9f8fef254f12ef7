// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {

  /** What a renderer reports when no decoder could be set up for a format. */
  public static class DecoderInitializationException extends Exception {
    public final String mimeType;
    public final boolean secureDecoderRequired;
    /** The decoder that failed to start, or null when none was found. */
    public final String decoderName;

    public DecoderInitializationException(String mimeType, boolean secureDecoderRequired,
        String decoderName, Throwable cause) {
      super(cause);
      this.mimeType = mimeType;
      this.secureDecoderRequired = secureDecoderRequired;
      this.decoderName = decoderName;
    }
  }
}
