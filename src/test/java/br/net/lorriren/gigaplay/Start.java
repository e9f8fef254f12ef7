package br.net.lorriren.gigaplay;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, with Robolectric as its host: launches it through the manifest, lets the grid
 * load, then presses each key named in -Dkeys (e.g. "DPAD_RIGHT 1 BACK") as a remote does,
 * 2 s apart, printing what the screen shows and the log. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void run() throws Exception {
    ShadowLog.stream = System.out;
    MainActivity activity = Host.launch().get();
    show(activity);
    Host.finishBackgroundWork();
    show(activity);
    for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
      if (!key.isEmpty()) {
        System.out.println("> " + key);
        Host.press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + key));
        Host.pass(2000);
        show(activity);
      }
    }
  }

  private static void show(Activity activity) {
    TextView versao = activity.findViewById(R.id.gigaPlayVersao);
    TextView nomeCanal = activity.findViewById(R.id.nome_canal);
    System.out.println("SCREEN: version " + (versao.getVisibility() == View.VISIBLE ? versao.getText() : "hidden")
        + " | channel " + nomeCanal.getText()
        + " | loading " + (activity.findViewById(R.id.loading).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
  }
}
