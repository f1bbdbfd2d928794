// Stand-in for CLion's debugger framework.
package com.jetbrains.cidr.execution.debugger.backend;

public class LLFrame {
  private final boolean myOptimized;
  public LLFrame(boolean optimized) { myOptimized = optimized; }
  public boolean getOptimized() { return myOptimized; }
}
