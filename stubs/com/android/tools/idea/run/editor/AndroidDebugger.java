// Android plug-in stand-in.
package com.android.tools.idea.run.editor;

import com.intellij.openapi.extensions.*;

public interface AndroidDebugger {
  ExtensionPointName<AndroidDebugger> EP_NAME = new ExtensionPointName<>("com.android.run.androidDebugger");
  String getId();
  AndroidDebuggerState createState();
}
