/*
 * Shows a two-item dialog for one renderer and turns the choice into enabling or disabling that
 * renderer on the shared MappingTrackSelector. showSelectionDialog must run first, because it
 * records the renderer index that onClick later uses.
 */
package br.net.lorriren.gigaplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/** A dialog that lets the viewer keep a renderer's default tracks or disable the renderer. */
public final class TrackSelectionHelper implements DialogInterface.OnClickListener {

  /**
   * These double as item positions in the dialog list, so they must match the order of the two
   * strings built there.
   */
  private static final int DEFAULT = 0;
  private static final int DISABLED = 1;

  private final MappingTrackSelector selector;
  private int rendererIndex;

  public TrackSelectionHelper(MappingTrackSelector selector,
      AdaptiveVideoTrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    this.selector = selector;
  }

  public void showSelectionDialog(Activity activity, CharSequence title,
      MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex) {
    this.rendererIndex = rendererIndex;
    // The checked item mirrors the selector's current state, so a disabled renderer reopens with
    // position 1 selected.
    new AlertDialog.Builder(activity)
        .setTitle(title)
        .setSingleChoiceItems(new CharSequence[] {activity.getString(R.string.selection_default),
            activity.getString(R.string.selection_disabled)},
            selector.getRendererDisabled(rendererIndex) ? DISABLED : DEFAULT, this)
        .create()
        .show();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Choosing position 0 re-enables a renderer that was disabled before.
    selector.setRendererDisabled(rendererIndex, which == DISABLED);
    dialog.dismiss();
  }
}
