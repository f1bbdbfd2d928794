/*
 * Detects LLDB crashes from .dmp files in an lldb-minidumps folder under the IDE log path. Stale
 * dumps are logged and deleted, while checkForCrashes only logs dumps dated at or after a driver's
 * start and leaves them on disk.
 */
package com.android.tools.ndk.run.crash;

import com.android.tools.ndk.run.lldb.*;
import com.intellij.openapi.application.*;
import com.intellij.openapi.diagnostic.*;
import java.io.*;
import org.jetbrains.annotations.*;

public class AndroidLLDBBreakpadIntegration {
  private static final Logger LOG = Logger.getInstance(AndroidLLDBBreakpadIntegration.class);

  @NotNull
  public static File getMinidumpDir() {
    return new File(PathManager.getLogPath(), "lldb-minidumps");
  }

  @NotNull
  private static File[] getMinidumps() {
    File[] dumps = getMinidumpDir().listFiles((dir, name) -> name.endsWith(".dmp"));
    // listFiles returns null when the folder is missing, so that case becomes an empty array.
    return dumps != null ? dumps : new File[0];
  }

  public static void checkForStaleMinidumps() {
    for (File dump : getMinidumps()) {
      LOG.warn("LLDB crashed in a past session: " + dump);
      dump.delete();
    }
  }

  public static boolean checkForCrashes(@NotNull AndroidLLDBDriver driver) {
    boolean crashed = false;
    for (File dump : getMinidumps()) {
      if (dump.lastModified() >= driver.getStartTime()) {
        LOG.warn("LLDB crashed: " + dump);
        crashed = true;
      }
    }
    return crashed;
  }
}
