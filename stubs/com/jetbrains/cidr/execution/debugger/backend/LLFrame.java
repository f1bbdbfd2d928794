// CLion stand-in.
package com.jetbrains.cidr.execution.debugger.backend;

public interface LLFrame {
  boolean getOptimized();
}
