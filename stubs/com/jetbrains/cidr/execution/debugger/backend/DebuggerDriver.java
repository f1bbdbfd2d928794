// Stand-in for CLion's LLDB driver: runs the loaded target as a plain process on the device, with no breakpoints.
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
    long start() throws ExecutionException;
  }
  public static class StopPlace {
    public CidrStackFrame frame;
    public StopPlace(CidrStackFrame frame) { this.frame = frame; }
  }
  public DebuggerDriver(CidrDebugProcess process) { myProcess = process; }
  public ProcessHandler getProcessHandler() { return myProcessHandler; }
  public void executeConsoleCommand(String command) { myProcess.printlnToConsole("(lldb) " + command); }
  public Inferior loadForLaunch(IDevice device, String executable, String arguments) {
    myProcess.handleModulesLoaded(Collections.singletonList(executable));
    return () -> {
      Thread thread = new Thread(() -> {
        try {
          myProcess.handleTargetFinished(device.executeShellCommand(executable + " " + arguments, myProcess::printlnToConsole), null);
        } catch (IOException e) {
          myProcess.handleTargetFinished(-1, e.toString());
        }
        myProcess.handleExited(0);
      });
      thread.start();
      return thread.getId();
    };
  }
}
