// IntelliJ stand-in.
package com.intellij.openapi.options;

import javax.swing.*;

public abstract class SettingsEditor<T> {
  public abstract void resetEditorFrom(T settings);
  /**
   * Unlike IntelliJ, this declares no ConfigurationException and is public rather than protected.
   */
  public abstract void applyEditorTo(T settings);
  public abstract JComponent createEditor();
}
