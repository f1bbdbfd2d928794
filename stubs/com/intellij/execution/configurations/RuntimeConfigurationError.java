// IntelliJ stand-in.
package com.intellij.execution.configurations;

public class RuntimeConfigurationError extends RuntimeConfigurationException {
  public RuntimeConfigurationError(String message, Runnable quickFix) { super(message, quickFix); }
}
