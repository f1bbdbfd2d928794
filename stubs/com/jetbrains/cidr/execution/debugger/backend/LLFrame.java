// CLion debugger stand-in.
package com.jetbrains.cidr.execution.debugger.backend;

public class LLFrame {
  private final boolean myOptimized;
  public LLFrame(boolean optimized) { myOptimized = optimized; }
  public boolean getOptimized() { return myOptimized; }
}
