// CLion stand-in.
package com.jetbrains.cidr.execution.debugger.backend;

public class DebuggerFatalException extends com.intellij.execution.ExecutionException {
  public DebuggerFatalException(String message) { super(message); }
}
