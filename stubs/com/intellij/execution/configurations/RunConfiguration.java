// IntelliJ stand-in.
package com.intellij.execution.configurations;

import com.intellij.execution.*;
import com.intellij.execution.runners.*;
import com.intellij.openapi.options.*;
import com.intellij.openapi.project.*;
import org.jdom.*;

public interface RunConfiguration {
  Project getProject();
  void checkConfiguration() throws RuntimeConfigurationException;
  SettingsEditor<? extends RunConfiguration> getConfigurationEditor();
  /**
   * Typed to CidrCommandLineState here; IntelliJ returns RunProfileState.
   */
  com.jetbrains.cidr.execution.CidrCommandLineState getState(Executor executor, ExecutionEnvironment env) throws ExecutionException;
  void readExternal(Element element);
  void writeExternal(Element element);
}
