package br.net.lorriren.gigaplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** The host's part, for the start and the tests: launch, background work, keys, time. */
final class Host {
  private Host() {}

  /** Starts the manifest's launcher activity, as a launcher would, up to resumed. */
  @SuppressWarnings("unchecked")
  static ActivityController<MainActivity> launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<MainActivity> launcher =
        (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(launcher, intent).setup();
  }

  /** Waits for every queued background task (the grid downloads), then runs what they posted. */
  static void finishBackgroundWork() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
    done.await();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Presses and releases a key as a remote does. */
  static void press(Activity activity, int keyCode) {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void pass(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
