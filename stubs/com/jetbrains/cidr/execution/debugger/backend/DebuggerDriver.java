// CLion stand-in: runs the target as a plain process on the device.
package com.jetbrains.cidr.execution.debugger.backend;

import com.android.ddmlib.*;
import com.intellij.execution.*;
import com.intellij.execution.process.*;
import com.jetbrains.cidr.execution.debugger.*;
import java.io.*;
import java.util.*;

public class DebuggerDriver {
  private CidrDebugProcess myProcess;
  private ProcessHandler myProcessHandler = new ProcessHandler(null);
  public interface Inferior {
    // Runs the target to its end and returns its exit code.
    long start() throws ExecutionException;
  }
  public static class StopPlace {
    public CidrStackFrame frame;
    public StopPlace(CidrStackFrame frame) { this.frame = frame; }
  }
  public DebuggerDriver(CidrDebugProcess process) { myProcess = process; }
  public ProcessHandler getProcessHandler() { return myProcessHandler; }
  /**
   * Only echoes the command after an lldb prompt and runs nothing, whereas CLion passes it to the
   * debugger.
   */
  public void executeConsoleCommand(String command) { myProcess.printlnToConsole("(lldb) " + command); }
  public Inferior loadForLaunch(IDevice device, String executable, String arguments) {
    myProcess.handleModulesLoaded(Collections.singletonList(executable));
    return () -> {
      int code;
      try {
        code = device.executeShellCommand(executable + " " + arguments, myProcess::printlnToConsole);
      } catch (IOException e) {
        throw new ExecutionException(e);
      }
      myProcess.handleTargetFinished(code, null);
      myProcess.handleExited(0);
      return code;
    };
  }
}
