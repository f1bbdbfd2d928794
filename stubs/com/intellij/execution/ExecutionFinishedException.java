// IntelliJ stand-in.
package com.intellij.execution;

public class ExecutionFinishedException extends ExecutionException {
  public ExecutionFinishedException() { super("Execution finished"); }
}
