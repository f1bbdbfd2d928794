/*
 * Holds one session's symbol directories and source map and hands the same two objects to each
 * driver it creates. It also holds the flag behind the optimized-code banner, which starts on.
 */
package com.android.tools.ndk.run.lldb;

import com.jetbrains.cidr.execution.debugger.*;
import com.jetbrains.cidr.execution.debugger.backend.*;
import java.io.*;
import java.util.*;
import org.jetbrains.annotations.*;

public class AndroidLLDBDriverConfiguration extends DebuggerDriverConfiguration {
  private final Collection<File> mySymbolDirs;
  private final Map<String, String> mySourceMap;
  private boolean myOptimizedWarningEnabled = true;

  public AndroidLLDBDriverConfiguration(@NotNull Collection<File> symbolDirs, @NotNull Map<String, String> sourceMap) {
    // Kept by reference, so changes the caller makes later reach drivers created afterwards.
    mySymbolDirs = symbolDirs;
    mySourceMap = sourceMap;
  }

  public boolean isOptimizedWarningEnabled() {
    return myOptimizedWarningEnabled;
  }

  public void setOptimizedWarningEnabled(boolean enabled) {
    myOptimizedWarningEnabled = enabled;
  }

  @NotNull
  @Override
  public AndroidLLDBDriver createDriver(@NotNull CidrDebugProcess process) {
    return new AndroidLLDBDriver(process, mySymbolDirs, mySourceMap);
  }
}
