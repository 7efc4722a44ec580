/*
 * Gates android.os.Trace sections behind a static flag set by init, so beginSection and endSection
 * do nothing until tracing is enabled.
 */
package com.ss.android.ttvecamera;

import android.os.Trace;

public class TETraceUtils {
  private static boolean sEnableTrace;

  public static void beginSection(String tag) {
    if (!sEnableTrace) return;
    Trace.beginSection(tag);
  }

  public static void endSection() {
    if (!sEnableTrace) return;
    Trace.endSection();
  }

  public synchronized static void init(boolean enable) {
    sEnableTrace = enable;
  }
}
