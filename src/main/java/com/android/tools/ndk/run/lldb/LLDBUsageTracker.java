/*
 * Writes one info log line per ended LLDB session with its stop and error counts; for failures,
 * the reason's string form is appended last.
 */
package com.android.tools.ndk.run.lldb;

import com.intellij.openapi.diagnostic.*;
import org.jetbrains.annotations.*;

public class LLDBUsageTracker {
  private static final Logger LOG = Logger.getInstance(LLDBUsageTracker.class);

  public static void sessionStopped(@NotNull String sessionId, long stops, long errors) {
    LOG.info(String.format("Session %s stopped: %d stops, %d errors", sessionId, stops, errors));
  }

  public static void sessionFailed(@NotNull Object reason, @NotNull String sessionId, long stops, long errors) {
    LOG.info(String.format("Session %s failed: %d stops, %d errors: %s", sessionId, stops, errors, reason));
  }
}
