// IntelliJ stand-in.
package com.intellij.xdebugger.frame;

public abstract class XStackFrame {
  /**
   * Abstract here, though IntelliJ's XStackFrame returns null by default.
   */
  public abstract com.intellij.xdebugger.XSourcePosition getSourcePosition();
}
