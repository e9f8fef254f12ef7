// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player that neither loads nor decodes: prepare reports buffering and then ready, stop reports
 * idle, each on the main looper and in the log, so a run can read what was played. As nothing is
 * loaded, the selection it hands the track selector maps no track.
 */
public final class SimpleExoPlayer implements ExoPlayer {
  private static final String TAG = "SimpleExoPlayer";

  private final MappingTrackSelector trackSelector;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
  private boolean playWhenReady;
  private int windowIndex;
  private long position;

  SimpleExoPlayer(MappingTrackSelector trackSelector) {
    this.trackSelector = trackSelector;
  }

  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  // Nothing is decoded, so no renderer ever has an event for these listeners.
  public void setAudioDebugListener(AudioRendererEventListener listener) {}

  public void setVideoDebugListener(VideoRendererEventListener listener) {}

  public void setId3Output(MetadataRenderer.Output<List<Id3Frame>> output) {}

  public void prepare(MediaSource mediaSource) {
    Log.i(TAG, "prepare " + mediaSource);
    report(STATE_BUFFERING);
    trackSelector.onSelectionActivated(new TrackSelections<>(
        new MappingTrackSelector.MappedTrackInfo(new int[0], new boolean[0])));
    report(STATE_READY);
  }

  public void stop() {
    report(STATE_IDLE);
  }

  public void release() {
    Log.i(TAG, "release");
    handler.removeCallbacksAndMessages(null);
    listeners.clear();
  }

  private void report(final int state) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        Log.i(TAG, "state " + state);
        for (EventListener listener : listeners) {
          listener.onPlayerStateChanged(playWhenReady, state);
        }
      }
    });
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }

  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  public void seekToDefaultPosition(int windowIndex) {
    seekTo(windowIndex, 0);
  }

  public void seekTo(int windowIndex, long positionMs) {
    this.windowIndex = windowIndex;
    this.position = positionMs;
  }

  public int getCurrentWindowIndex() {
    return windowIndex;
  }

  public long getCurrentPosition() {
    return position;
  }

  /** Nothing is loaded, so there is never a timeline. */
  public Timeline getCurrentTimeline() {
    return null;
  }
}
