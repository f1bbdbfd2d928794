// CLion stand-in.
package com.jetbrains.cidr.execution.debugger;

import com.intellij.xdebugger.*;
import com.intellij.xdebugger.frame.*;
import com.jetbrains.cidr.execution.debugger.backend.*;

public class CidrStackFrame extends XStackFrame {
  private LLFrame myFrame;
  private XSourcePosition myPosition;
  public CidrStackFrame(LLFrame frame, XSourcePosition position) { myFrame = frame; myPosition = position; }
  public LLFrame getFrame() { return myFrame; }
  @Override
  public XSourcePosition getSourcePosition() { return myPosition; }
}
