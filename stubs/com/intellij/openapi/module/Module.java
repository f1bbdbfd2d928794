// IntelliJ stand-in.
package com.intellij.openapi.module;

import com.intellij.openapi.project.*;

/**
 * Unlike IntelliJ, where Module is an interface, this is a plain class made only through
 * ModuleManager.newModule.
 */
public class Module extends com.intellij.openapi.util.UserDataHolderBase {
  private Project myProject;
  private String myName;
  Module(Project project, String name) { myProject = project; myName = name; }
  public Project getProject() { return myProject; }
  public String getName() { return myName; }
  @Override public String toString() { return myName; }
}
