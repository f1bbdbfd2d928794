// CLion stand-in.
package com.jetbrains.cidr.execution.debugger;

import com.intellij.execution.*;
import com.intellij.execution.filters.*;
import com.intellij.execution.process.*;
import com.intellij.openapi.project.*;
import com.intellij.xdebugger.*;
import com.jetbrains.cidr.execution.*;
import com.jetbrains.cidr.execution.debugger.backend.*;
import java.util.*;

public abstract class CidrDebugProcess {
  protected RunParameters myRunParameters;
  private XDebugSession mySession;
  private TextConsoleBuilder myConsole;
  private ProcessHandler myProcessHandler = new ProcessHandler(null);
  public interface DebuggerCommand {}
  public static class DebuggerStartupCommand implements DebuggerCommand {}
  protected CidrDebugProcess(RunParameters parameters, XDebugSession session, TextConsoleBuilder consoleBuilder)
      throws ExecutionException {
    myRunParameters = parameters;
    mySession = session;
    myConsole = consoleBuilder;
  }
  public XDebugSession getSession() { return mySession; }
  public Project getProject() { return mySession.getProject(); }
  public ProcessHandler getProcessHandler() { return myProcessHandler; }
  public void printlnToConsole(String text) { myConsole.println(text); }
  /**
   * Loads and starts the target on the calling thread, and with this package's driver returns only
   * after the target exits, where CLion runs debugger commands on a thread of its own.
   */
  public void sessionInitialized() {
    DebuggerDriver driver = myRunParameters.getDebuggerDriverConfiguration().createDriver(this);
    try {
      doStartTarget(doLoadTarget(driver));
    } catch (ExecutionException e) {
      handleCommandException(driver, new DebuggerStartupCommand(), e);
    }
  }
  protected abstract DebuggerDriver.Inferior doLoadTarget(DebuggerDriver driver) throws ExecutionException;
  protected long doStartTarget(DebuggerDriver.Inferior inferior) throws ExecutionException { return inferior.start(); }
  protected abstract void handleCommandException(DebuggerDriver driver, DebuggerCommand command, ExecutionException e);
  public void handleInterrupted(DebuggerDriver.StopPlace stopPlace) { mySession.positionReached(stopPlace.frame); }
  public void handleTargetFinished(int code, String description) {
    printlnToConsole("Process finished with exit code " + code);
  }
  public void handleTargetTerminated() { mySession.stop(); }
  public void handleExited(int code) { mySession.stop(); }
  public void handleModulesLoaded(List<String> modules) {}
}
