// Stand-in for CLion's debugger framework.
package com.jetbrains.cidr.execution.debugger.backend;

public class DebuggerFatalException extends com.intellij.execution.ExecutionException {
  public DebuggerFatalException(String message) { super(message); }
}
