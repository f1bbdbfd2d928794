// Stand-in for the IntelliJ Platform.
package com.intellij.execution.process;

import com.intellij.openapi.util.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

public class ProcessHandler extends UserDataHolderBase {
  public static final Key<Boolean> TERMINATION_REQUESTED = Key.create("TERMINATION_REQUESTED");
  private List<Consumer<String>> myListeners = new CopyOnWriteArrayList<>();
  private CompletableFuture<Integer> myExitCode = new CompletableFuture<>();
  private Task myTask;
  public interface Task {
    int run(Consumer<String> output) throws Exception;
  }
  public ProcessHandler(Task task) { myTask = task; }
  public void addProcessListener(Consumer<String> listener) { myListeners.add(listener); }
  public void notifyTextAvailable(String text) { for (Consumer<String> listener : myListeners) listener.accept(text); }
  public void notifyProcessTerminated(int exitCode) { myExitCode.complete(exitCode); }
  public void startNotify() {
    if (myTask == null) return;
    new Thread(() -> {
      try {
        notifyProcessTerminated(myTask.run(this::notifyTextAvailable));
      } catch (Exception e) {
        notifyTextAvailable(e.toString());
        notifyProcessTerminated(-1);
      }
    }).start();
  }
  public void destroyProcess() { putUserData(TERMINATION_REQUESTED, true); notifyProcessTerminated(-1); }
  public int waitFor() { return myExitCode.join(); }
}
