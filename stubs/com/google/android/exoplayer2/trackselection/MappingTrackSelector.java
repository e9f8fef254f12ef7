// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;
import android.util.SparseBooleanArray;

public abstract class MappingTrackSelector extends TrackSelector<MappingTrackSelector.MappedTrackInfo> {
  private final SparseBooleanArray rendererDisabledFlags = new SparseBooleanArray();

  protected MappingTrackSelector(Handler eventHandler) {
    super(eventHandler);
  }

  public final void setRendererDisabled(int rendererIndex, boolean disabled) {
    rendererDisabledFlags.put(rendererIndex, disabled);
  }

  public final boolean getRendererDisabled(int rendererIndex) {
    return rendererDisabledFlags.get(rendererIndex);
  }

  /** The source's tracks: for each, its type (C.TRACK_TYPE_*) and whether a renderer plays it. */
  public static final class MappedTrackInfo {
    private final int[] trackTypes;
    private final boolean[] playable;

    public MappedTrackInfo(int[] trackTypes, boolean[] playable) {
      this.trackTypes = trackTypes;
      this.playable = playable;
    }

    /** True when there are tracks of this type and none of them can be played. */
    public boolean hasOnlyUnplayableTracks(int trackType) {
      boolean found = false;
      for (int i = 0; i < trackTypes.length; i++) {
        if (trackTypes[i] == trackType) {
          if (playable[i]) {
            return false;
          }
          found = true;
        }
      }
      return found;
    }
  }
}
