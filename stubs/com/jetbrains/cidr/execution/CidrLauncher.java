// CLion stand-in.
package com.jetbrains.cidr.execution;

import com.intellij.execution.*;
import com.intellij.execution.process.*;
import com.intellij.xdebugger.*;
import com.jetbrains.cidr.execution.debugger.*;

public abstract class CidrLauncher {
  public abstract ProcessHandler createProcess(CidrCommandLineState state) throws ExecutionException;
  public abstract CidrDebugProcess createDebugProcess(CidrCommandLineState state, XDebugSession session) throws ExecutionException;
}
