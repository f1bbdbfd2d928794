// CLion stand-in.
package com.jetbrains.cidr.execution;

import com.intellij.execution.*;
import com.intellij.execution.process.*;
import com.intellij.execution.runners.*;
import com.intellij.xdebugger.*;
import com.jetbrains.cidr.execution.debugger.*;
import java.util.*;

public class CidrCommandLineState {
  private CidrLauncher myLauncher;
  protected List<String> myArguments = new ArrayList<>();
  public CidrCommandLineState(ExecutionEnvironment env, CidrLauncher launcher) { myLauncher = launcher; }
  public List<String> getArguments() { return myArguments; }
  public ProcessHandler startProcess() throws ExecutionException { return myLauncher.createProcess(this); }
  public CidrDebugProcess startDebugProcess(XDebugSession session) throws ExecutionException { return myLauncher.createDebugProcess(this, session); }
}
