/*
 * Shows an optimized-code banner on a file editor only while that editor's user data under
 * WARNING_KEY holds a driver configuration, and the banner's link turns that configuration's
 * optimized warning off. The provider only reads the key, so whatever sets or clears it decides
 * where the banner appears.
 */
package com.android.tools.ndk.run;

import com.android.tools.ndk.run.lldb.*;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.util.*;
import com.intellij.openapi.vfs.*;
import com.intellij.ui.*;
import org.jetbrains.annotations.*;

public class OptimizedFileNotificationProvider extends EditorNotifications.Provider<EditorNotificationPanel> {
  public static final Key<AndroidLLDBDriverConfiguration> WARNING_KEY = Key.create("optimized.warning");
  private static final Key<EditorNotificationPanel> KEY = Key.create("optimized.panel");

  @NotNull
  @Override
  public Key<EditorNotificationPanel> getKey() {
    return KEY;
  }

  @Nullable
  @Override
  public EditorNotificationPanel createNotificationPanel(@NotNull VirtualFile file, @NotNull FileEditor editor) {
    AndroidLLDBDriverConfiguration configuration = editor.getUserData(WARNING_KEY);
    if (configuration == null) {
      return null;
    }

    EditorNotificationPanel panel = new EditorNotificationPanel();
    panel.setText("Optimized code: the debugger may show wrong values and steps.");
    // The link only flips the flag; it neither removes this panel nor clears the key.
    panel.createActionLabel("Don't show again", () -> configuration.setOptimizedWarningEnabled(false));
    return panel;
  }
}
