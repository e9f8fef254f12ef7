// Stand-in for the ExoPlayer r2.0 API, which is not served: only what GigaPlay uses.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {
  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {}

  /** The stream type that a file name's ending gives, e.g. ".m3u8" gives C.TYPE_HLS. */
  public static int inferContentType(String fileName) {
    fileName = fileName.toLowerCase(Locale.US);
    if (fileName.endsWith(".mpd")) {
      return C.TYPE_DASH;
    } else if (fileName.endsWith(".ism")) {
      return C.TYPE_SS;
    } else if (fileName.endsWith(".m3u8")) {
      return C.TYPE_HLS;
    }
    return C.TYPE_OTHER;
  }

  /** E.g. "GigaPlay/1.0 (Linux;Android 15)": the name, the app's version and the system's. */
  public static String getUserAgent(Context context, String applicationName) {
    String versionName;
    try {
      versionName = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      versionName = "?";
    }
    return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
  }
}
