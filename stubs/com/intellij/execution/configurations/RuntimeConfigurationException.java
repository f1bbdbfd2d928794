// IntelliJ stand-in.
package com.intellij.execution.configurations;

public class RuntimeConfigurationException extends Exception {
  private Runnable myQuickFix;
  public RuntimeConfigurationException(String message, Runnable quickFix) { super(message); myQuickFix = quickFix; }
  public Runnable getQuickFix() { return myQuickFix; }
}
