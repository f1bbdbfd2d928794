// Stand-in for the Android plug-in.
package com.android.tools.idea.gradle.plugin;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.*;

public enum AndroidPluginGeneration {
  ORIGINAL, COMPONENT;
  public static final Key<AndroidPluginGeneration> KEY = Key.create("AndroidPluginGeneration");
  public static AndroidPluginGeneration find(Module module) {
    AndroidPluginGeneration generation = module.getUserData(KEY);
    return generation == null ? ORIGINAL : generation;
  }
}
