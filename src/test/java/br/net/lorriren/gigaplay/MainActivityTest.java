package br.net.lorriren.gigaplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private static final String GIGA_CAMERA =
      "HlsMediaSource https://stream.example/cameras/bengalas.stream/playlist.m3u8";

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
    String last = null;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimpleExoPlayer")) {
      if (item.msg.startsWith("prepare ")) {
        last = item.msg.substring("prepare ".length());
      }
    }
    return last;
  }

  @Test
  public void startShowsTheVersionThenPlaysTheCurrentChannel() throws Exception {
    assertEquals("1.0", ((TextView) activity.findViewById(R.id.gigaPlayVersao)).getText().toString());
    assertEquals(View.VISIBLE, visibility(R.id.imageLogo));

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

    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    Host.pass(0);
    assertEquals("1 - GigaCamera", nomeCanal());

    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    Host.pass(0);
    assertEquals("2 - TV Aparecida", nomeCanal());
    assertEquals("HlsMediaSource https://stream.example/live_hd1/inst_live_hd1/smil:aparecida.smil/playlist.m3u8",
        prepared());

    press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_PAGE_DOWN);
    assertEquals("15 - Band News", nomeCanal());
    press(KeyEvent.KEYCODE_PAGE_UP);
    assertEquals("1 - GigaCamera", nomeCanal());
    assertEquals(GIGA_CAMERA, prepared());
  }

  @Test
  public void swipeLeftPlaysTheNextChannelAndRightThePrevious() throws Exception {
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

    press(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
    Host.pass(2000);
    assertEquals("Canal inexistente.", nomeCanal());
    assertEquals(cancaoNova, prepared());
    press(KeyEvent.KEYCODE_3);
    assertEquals("3", nomeCanal());
    Host.pass(2000);
    assertEquals("3 - NBR", nomeCanal());
  }

  @Test
  public void backReturnsToTheChannelWatchedBefore() throws Exception {
    Host.finishBackgroundWork();
    press(KeyEvent.KEYCODE_DPAD_RIGHT);

    press(KeyEvent.KEYCODE_BACK);
    assertEquals("1 - GigaCamera", nomeCanal());
    assertEquals(GIGA_CAMERA, prepared());
    press(KeyEvent.KEYCODE_BACK);
    assertEquals("2 - TV Aparecida", nomeCanal());
    assertFalse(activity.isFinishing());
  }
}
