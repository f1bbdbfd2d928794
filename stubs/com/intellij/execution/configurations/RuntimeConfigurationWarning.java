// IntelliJ stand-in.
package com.intellij.execution.configurations;

public class RuntimeConfigurationWarning extends RuntimeConfigurationException {
  public RuntimeConfigurationWarning(String message, Runnable quickFix) { super(message, quickFix); }
}
