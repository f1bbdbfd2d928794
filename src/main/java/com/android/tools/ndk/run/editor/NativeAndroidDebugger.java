/*
 * Registers a debugger with the id Native whose createState returns a new, empty
 * NativeAndroidDebuggerState each time.
 */
package com.android.tools.ndk.run.editor;

import com.android.tools.idea.run.editor.*;
import org.jetbrains.annotations.*;

public class NativeAndroidDebugger implements AndroidDebugger {
  @NotNull
  @Override
  public String getId() {
    return "Native";
  }

  @NotNull
  @Override
  public NativeAndroidDebuggerState createState() {
    return new NativeAndroidDebuggerState();
  }
}
