// Stand-in for the IntelliJ Platform.
package com.intellij.execution;

public class ExecutionFinishedException extends ExecutionException {
  public ExecutionFinishedException() { super("Execution finished"); }
}
