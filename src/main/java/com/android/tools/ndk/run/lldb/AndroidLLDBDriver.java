/*
 * An LLDB driver that records when it was created. While it is being built, it appends each symbol
 * directory to target.exec-search-paths and each source map pair to target.source-map through
 * console commands.
 */
package com.android.tools.ndk.run.lldb;

import com.jetbrains.cidr.execution.debugger.*;
import com.jetbrains.cidr.execution.debugger.backend.*;
import java.io.*;
import java.util.*;
import org.jetbrains.annotations.*;

public class AndroidLLDBDriver extends DebuggerDriver {
  private final long myStartTime = System.currentTimeMillis();

  public AndroidLLDBDriver(@NotNull CidrDebugProcess process, @NotNull Collection<File> symbolDirs, @NotNull Map<String, String> sourceMap) {
    super(process);
    for (File dir : symbolDirs) {
      // Commands go in the collection's iteration order, which becomes LLDB's search order.
      executeConsoleCommand("settings append target.exec-search-paths \"" + dir.getPath() + "\"");
    }
    for (Map.Entry<String, String> entry : sourceMap.entrySet()) {
      executeConsoleCommand("settings append target.source-map \"" + entry.getKey() + "\" \"" + entry.getValue() + "\"");
    }
  }

  public long getStartTime() {
    return myStartTime;
  }
}
