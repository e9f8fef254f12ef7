/*
 * Writes player events to the Android log under one tag, so one instance can serve as the listener
 * for track selection, adaptive and extractor sources, audio and video renderers and ID3 metadata.
 * Each callback is independent and keeps no state. Load errors go out at error level with their
 * stack trace, and every other event goes out at debug level. Only the identifying part of each
 * event is written.
 */
package br.net.lorriren.gigaplay;

import android.util.Log;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.List;

/** Writes every player event it is handed to the log. */
public final class EventLogger implements TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
    AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener,
    AudioRendererEventListener, VideoRendererEventListener,
    MetadataRenderer.Output<List<Id3Frame>> {

  /**
   * One tag for every line, so all of this class's output can be filtered together.
   */
  private static final String TAG = "EventLogger";

  // TrackSelector.EventListener

  @Override
  public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
    Log.d(TAG, "tracksChanged [" + trackSelections.info + "]");
  }

  // AdaptiveMediaSourceEventListener and ExtractorMediaSource.EventListener

  @Override
  public void onLoadError(IOException error) {
    Log.e(TAG, "loadError", error);
  }

  // AudioRendererEventListener and VideoRendererEventListener

  @Override
  public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs,
      long initializationDurationMs) {
    // Only the decoder name is logged; the two timing arguments are dropped.
    Log.d(TAG, "audioDecoderInitialized [" + decoderName + "]");
  }

  @Override
  public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
      long initializationDurationMs) {
    Log.d(TAG, "videoDecoderInitialized [" + decoderName + "]");
  }

  @Override
  public void onDroppedFrames(int count, long elapsedMs) {
    // elapsedMs is not written, so a line shows how many frames were dropped but not over what
    // span.
    Log.d(TAG, "droppedFrames [" + count + "]");
  }

  // MetadataRenderer.Output<List<Id3Frame>>

  @Override
  public void onMetadata(List<Id3Frame> metadata) {
    // One debug line per frame, giving its id; an empty list writes nothing.
    for (Id3Frame frame : metadata) {
      Log.d(TAG, "id3 [" + frame.id + "]");
    }
  }
}
