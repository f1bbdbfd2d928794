// IntelliJ stand-in.
package com.intellij.execution.process;

import com.intellij.openapi.util.*;
import java.util.*;
import java.util.function.*;

public class ProcessHandler extends UserDataHolderBase {
  public static final Key<Boolean> TERMINATION_REQUESTED = Key.create("TERMINATION_REQUESTED");
  private List<Consumer<String>> myListeners = new ArrayList<>();
  private Task myTask;
  private int myExitCode;
  public interface Task { int run(Consumer<String> output) throws Exception; }
  public ProcessHandler(Task task) { myTask = task; }
  public void addProcessListener(Consumer<String> listener) { myListeners.add(listener); }
  // Runs the task to its end.
  public void startNotify() {
    Consumer<String> output = text -> myListeners.forEach(listener -> listener.accept(text));
    try {
      if (myTask != null) myExitCode = myTask.run(output);
    } catch (Exception e) {
      output.accept(e.toString());
      myExitCode = -1;
    }
  }
  /**
   * Only sets the flag; the task is not stopped, unlike IntelliJ.
   */
  public void destroyProcess() { putUserData(TERMINATION_REQUESTED, true); }
  public int getExitCode() { return myExitCode; }
}
