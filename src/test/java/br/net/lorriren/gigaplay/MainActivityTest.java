/*
 * Drives MainActivity through Robolectric. Each test launches it afresh through Host and usually
 * lets the grid downloads finish. It then sends remote keys, swipes, player or permission
 * callbacks, or lifecycle changes, and checks the views and what the player was told to play. The
 * player writes "prepare <source>" and "release" under the tag SimpleExoPlayer, and prepared and
 * lastPlayerLog read those lines back. Host.pass advances the clock, so the delays are checked at
 * exact millisecond boundaries.
 */
package br.net.lorriren.gigaplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The line prepared returns for channel 1: the source class chosen for its m3u8 address, then
   * the address.
   */
  private static final String GIGA_CAMERA =
      "HlsMediaSource https://stream.example/cameras/bengalas.stream/playlist.m3u8";

  /**
   * Kept so tests can pause, stop and restart the same activity, or send it intents and focus
   * changes.
   */
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before
  public void launch() throws Exception {
    controller = Host.launch();
    activity = controller.get();
  }

  private int visibility(int id) {
    return activity.findViewById(id).getVisibility();
  }

  private String nomeCanal() {
    return ((TextView) activity.findViewById(R.id.nome_canal)).getText().toString();
  }

  /** The last source the player was given, as the stand-in logs it. */
  private String prepared() {
    String last = lastPlayerLog("prepare ");
    // Strips the prefix to leave "<SourceClass> <uri>"; null when no prepare was logged since
    // launch or since the last ShadowLog.clear.
    return last == null ? null : last.substring("prepare ".length());
  }

  private String lastPlayerLog(String prefix) {
    String last = null;
    // Keeps the last match in log order; an empty prefix matches every line, so lastPlayerLog("")
    // gives the newest player entry of any kind.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimpleExoPlayer")) {
      if (item.msg.startsWith(prefix)) {
        last = item.msg;
      }
    }
    return last;
  }

  @Test
  public void startShowsTheVersionThenPlaysTheCurrentChannel() throws Exception {
    assertEquals("1.0", ((TextView) activity.findViewById(R.id.gigaPlayVersao)).getText().toString());
    assertEquals(View.VISIBLE, visibility(R.id.imageLogo));

    // Runs the grid downloads and then the main looper, which also delivers the buffering and
    // ready reports that prepare posted.
    Host.finishBackgroundWork();

    assertEquals(View.GONE, visibility(R.id.imageLogo));
    assertEquals(View.GONE, visibility(R.id.gigaPlayVersao));
    assertEquals(GIGA_CAMERA, prepared());
    assertEquals("1 - GigaCamera", nomeCanal());
    assertEquals(View.GONE, visibility(R.id.loading));
  }

  private void press(int... keyCodes) {
    for (int keyCode : keyCodes) {
      Host.press(activity, keyCode);
    }
  }

  private void swipe(float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    float y = 200;
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    Host.pass(0);
  }

  @Test
  public void remoteZapsOnReleaseAndWrapsAtBothEnds() throws Exception {
    Host.finishBackgroundWork();

    // A key down alone leaves the channel as it is; the zap happens on the up event.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    Host.pass(0);
    assertEquals("1 - GigaCamera", nomeCanal());

    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    Host.pass(0);
    assertEquals("2 - TV Aparecida", nomeCanal());
    assertEquals("HlsMediaSource https://stream.example/live_hd1/inst_live_hd1/smil:aparecida.smil/playlist.m3u8",
        prepared());

    // Left returns to 1; page down from the first channel wraps to 15, the last, and page up from
    // 15 wraps back to 1.
    press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_PAGE_DOWN);
    assertEquals("15 - Band News", nomeCanal());
    press(KeyEvent.KEYCODE_PAGE_UP);
    assertEquals("1 - GigaCamera", nomeCanal());
    assertEquals(GIGA_CAMERA, prepared());
  }

  @Test
  public void swipeLeftPlaysTheNextChannelAndRightThePrevious() throws Exception {
    // Made before the grid has loaded; after loading the start channel is still 1, so the next
    // swipe left lands on 2.
    swipe(300, 50);
    Host.finishBackgroundWork();

    swipe(300, 50);
    assertEquals("2 - TV Aparecida", nomeCanal());
    swipe(50, 300);
    assertEquals("1 - GigaCamera", nomeCanal());
    assertEquals(GIGA_CAMERA, prepared());
  }

  @Test
  public void digitsTuneTheirChannelTwoSecondsAfterTheLast() throws Exception {
    Host.finishBackgroundWork();

    // Each digit is echoed in nome_canal and restarts the two-second wait: 1999 ms after the 2
    // nothing new is prepared, and at 2000 ms channel 12 is tuned.
    press(KeyEvent.KEYCODE_1);
    assertEquals("1", nomeCanal());
    press(KeyEvent.KEYCODE_2);
    assertEquals("12", nomeCanal());
    Host.pass(1999);
    assertEquals(GIGA_CAMERA, prepared());
    Host.pass(1);
    assertEquals("12 - Canção Nova", nomeCanal());
    String cancaoNova = prepared();
    assertEquals("HlsMediaSource https://stream.example/live_hd1/inst_live_hd1/smil:cancaonova.smil/playlist.m3u8",
        cancaoNova);

    // 99 has no channel, so the label shows the not-found text and the player keeps the previous
    // source; the next digit replaces the text.
    press(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
    Host.pass(2000);
    assertEquals("Canal inexistente.", nomeCanal());
    assertEquals(cancaoNova, prepared());
    press(KeyEvent.KEYCODE_3);
    assertEquals("3", nomeCanal());
    Host.pass(2000);
    assertEquals("3 - NBR", nomeCanal());

    // A pending entry is not tuned after stop: the player's last line stays release.
    press(KeyEvent.KEYCODE_4);
    controller.pause().stop();
    Host.pass(2000);
    assertEquals("release", lastPlayerLog(""));
  }

  @Test
  public void backReturnsToTheChannelWatchedBefore() throws Exception {
    // Back before any zap does not close the activity. After moving to 2, each back swaps between
    // 2 and 1, and the activity is still not finishing.
    press(KeyEvent.KEYCODE_BACK);
    Host.finishBackgroundWork();
    press(KeyEvent.KEYCODE_DPAD_RIGHT);

    press(KeyEvent.KEYCODE_BACK);
    assertEquals("1 - GigaCamera", nomeCanal());
    assertEquals(GIGA_CAMERA, prepared());
    press(KeyEvent.KEYCODE_BACK);
    assertEquals("2 - TV Aparecida", nomeCanal());
    assertFalse(activity.isFinishing());
  }

  /**
   * Clears earlier toasts, so a renderer error that shows none returns null rather than an older
   * text.
   */
  private String toastAfter(Exception rendererCause) {
    ShadowToast.reset();
    activity.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_RENDERER, rendererCause));
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void playerErrorsShowTheControlsAndTheirToastAndRetryPlaysAgain() throws Exception {
    Host.finishBackgroundWork();
    assertEquals(View.GONE, visibility(R.id.controls_root));

    // A source error shows the controls, with retry, but no toast.
    activity.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, new IOException()));
    assertEquals(View.VISIBLE, visibility(R.id.controls_root));
    assertNull(ShadowToast.getLatestToast());

    // The cases trace the order. A DecoderQueryException cause gives the querying message even
    // with no decoder name. Otherwise the text is picked, in turn, by a secure requirement, then a
    // null name, then the decoder's name.
    assertEquals(activity.getString(R.string.error_querying_decoders), toastAfter(
        new DecoderInitializationException("video/avc", false, null, new MediaCodecUtil.DecoderQueryException(null))));
    assertEquals(activity.getString(R.string.error_no_secure_decoder, "video/avc"),
        toastAfter(new DecoderInitializationException("video/avc", true, null, null)));
    assertEquals(activity.getString(R.string.error_no_decoder, "video/avc"),
        toastAfter(new DecoderInitializationException("video/avc", false, null, null)));
    assertEquals(activity.getString(R.string.error_instantiating_decoder, "OMX.avc"),
        toastAfter(new DecoderInitializationException("video/avc", false, "OMX.avc", null)));
    // A renderer cause that is not a decoder failure shows no toast.
    assertNull(toastAfter(new IllegalStateException()));

    // Clearing first makes prepared see only the prepare caused by retry.
    ShadowLog.clear();
    activity.findViewById(R.id.retry_button).performClick();
    Host.finishBackgroundWork();
    assertEquals(GIGA_CAMERA, prepared());
  }

  /**
   * Builds a selection for two renderers, video then audio, with a playable flag for each, so each
   * unsupported case can be fed straight to onTrackSelectionsChanged.
   */
  private static TrackSelections<MappedTrackInfo> tracks(boolean videoPlayable, boolean audioPlayable) {
    return new TrackSelections<>(new MappedTrackInfo(new int[] {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO},
        new boolean[] {videoPlayable, audioPlayable}));
  }

  @Test
  public void tracksThatCannotPlayShowTheirToast() {
    activity.onTrackSelectionsChanged(tracks(false, true));
    assertEquals(activity.getString(R.string.error_unsupported_video), ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();
    activity.onTrackSelectionsChanged(tracks(true, false));
    assertEquals(activity.getString(R.string.error_unsupported_audio), ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();
    activity.onTrackSelectionsChanged(tracks(true, true));
    assertNull(ShadowToast.getLatestToast());
  }

  @Test
  public void aTrackButtonOpensTheSelectionDialogOfItsRenderer() throws Exception {
    Host.finishBackgroundWork();
    Button video = new Button(activity);
    video.setText("Vídeo");
    // The tag carries the renderer index, here 0, and the button text becomes the dialog title.
    video.setTag(0);
    video.setOnClickListener(activity);
    ((LinearLayout) activity.findViewById(R.id.controls_root)).addView(video);

    video.performClick();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Vídeo", shadowOf(dialog).getTitle().toString());
    // Position 0 is checked while the renderer is enabled. Clicking position 1 disables it and
    // closes the dialog, so reopening checks 1.
    assertEquals(0, dialog.getListView().getCheckedItemPosition());
    shadowOf(dialog).clickOnItem(1);
    assertFalse(dialog.isShowing());

    video.performClick();
    assertEquals(1, ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getCheckedItemPosition());
  }

  @Test
  public void permissionGrantedPlaysAndDeniedCloses() throws Exception {
    Host.finishBackgroundWork();
    // A new intent releases the player; the log is then cleared, so prepared reads only what the
    // permission result triggers.
    controller.newIntent(new Intent(activity, MainActivity.class));
    ShadowLog.clear();
    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
    Host.finishBackgroundWork();
    assertEquals(GIGA_CAMERA, prepared());

    // Denial shows the storage toast and finishes the activity.
    activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(activity.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void stopReleasesThePlayerAndStartPlaysAgain() throws Exception {
    // Stopping before the grid arrives means nothing is prepared, even after the downloads finish.
    controller.pause().stop();
    Host.finishBackgroundWork();
    assertNull(prepared());
    controller.restart().resume();
    Host.finishBackgroundWork();
    press(KeyEvent.KEYCODE_DPAD_RIGHT);

    controller.pause().stop();
    assertEquals("release", lastPlayerLog(""));
    ShadowLog.clear();
    // After a stop on channel 2, restart prepares channel 1's source again rather than the channel
    // watched before.
    controller.restart().resume();
    Host.finishBackgroundWork();
    assertEquals(GIGA_CAMERA, prepared());

    // A new intent also releases the player.
    controller.newIntent(new Intent(activity, MainActivity.class));
    assertEquals("release", lastPlayerLog(""));
  }

  @Test
  public void systemBarsHideThreeSecondsAfterCreationAndAfterFocus() {
    // The full-screen flags the activity sets when it hides the system bars.
    int immersive = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    View decor = activity.getWindow().getDecorView();
    // Still visible at 2500 ms, hidden at 3000 ms after creation.
    Host.pass(2500);
    assertEquals(0, decor.getSystemUiVisibility());
    Host.pass(500);
    assertEquals(immersive, decor.getSystemUiVisibility());

    decor.setSystemUiVisibility(0);
    // Losing focus cancels the pending hide: 3000 ms later the flags are still 0, while regaining
    // focus hides the bars 3000 ms on.
    controller.windowFocusChanged(true);
    controller.windowFocusChanged(false);
    Host.pass(3000);
    assertEquals(0, decor.getSystemUiVisibility());
    controller.windowFocusChanged(true);
    Host.pass(3000);
    assertEquals(immersive, decor.getSystemUiVisibility());
  }

  @Test
  public void theSourceTypeFollowsTheExtensionElseTheAddress() throws Exception {
    Host.finishBackgroundWork();
    Canal canal = Config.getInstance().getCanalAtual();
    // The extension decides when present, so an m3u8 extension wins over an .mpd address. An empty
    // or null extension falls back to the address ending: .mpd, .ism or anything else.
    String[][] cases = {
        {"m3u8", "https://tv.example/live.mpd", "HlsMediaSource"},
        {"", "https://tv.example/live.mpd", "DashMediaSource"},
        {null, "https://tv.example/live.ism", "SsMediaSource"},
        {null, "https://tv.example/filme.mp4", "ExtractorMediaSource"}};
    for (String[] c : cases) {
      // Changes the current channel itself. Back then replays it, because with no earlier channel
      // back returns the current one, as ConfigTest shows.
      canal.setExtensao(c[0]).setUri(c[1]);
      press(KeyEvent.KEYCODE_BACK);
      assertEquals(c[2] + " " + c[1], prepared());
    }
  }
}
