// Android plug-in stand-in: the host opens original-plugin projects.
package com.android.tools.idea.gradle.plugin;

import com.intellij.openapi.module.Module;

public enum AndroidPluginGeneration {
  ORIGINAL, COMPONENT;
  public static AndroidPluginGeneration find(Module module) { return ORIGINAL; }
}
