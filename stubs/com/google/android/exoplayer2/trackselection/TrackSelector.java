// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.trackselection;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class TrackSelector<T> {

  public interface EventListener<T> {
    void onTrackSelectionsChanged(TrackSelections<? extends T> trackSelections);
  }

  private final Handler eventHandler;
  private final CopyOnWriteArraySet<EventListener<? super T>> listeners =
      new CopyOnWriteArraySet<>();
  private TrackSelections<T> currentSelections;

  protected TrackSelector(Handler eventHandler) {
    this.eventHandler = eventHandler;
  }

  public final void addListener(EventListener<? super T> listener) {
    listeners.add(listener);
  }

  public final TrackSelections<T> getCurrentSelections() {
    return currentSelections;
  }

  /** The player's call once it knows the tracks: the selection becomes current and is announced. */
  public final void onSelectionActivated(final TrackSelections<T> selections) {
    currentSelections = selections;
    eventHandler.post(new Runnable() {
      @Override
      public void run() {
        for (EventListener<? super T> listener : listeners) {
          listener.onTrackSelectionsChanged(selections);
        }
      }
    });
  }
}
