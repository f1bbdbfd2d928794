package com.android.tools.ndk.run.editor;

import com.android.tools.idea.run.editor.*;
import org.jetbrains.annotations.*;

public class NativeAndroidDebugger implements AndroidDebugger {
  public static final String ID = "Native";

  @NotNull
  @Override
  public String getId() {
    return ID;
  }

  @NotNull
  @Override
  public NativeAndroidDebuggerState createState() {
    return new NativeAndroidDebuggerState();
  }
}
