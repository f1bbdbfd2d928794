// CLion stand-in.
package com.jetbrains.cidr.execution.debugger.backend;

import com.jetbrains.cidr.execution.debugger.*;

public abstract class DebuggerDriverConfiguration {
  public abstract DebuggerDriver createDriver(CidrDebugProcess process);
}
