package br.net.lorriren.gigaplay;

import static org.junit.Assert.assertEquals;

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
}
