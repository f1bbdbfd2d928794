// IntelliJ stand-in.
package com.intellij.xdebugger;

import com.intellij.openapi.project.*;
import com.intellij.xdebugger.frame.*;
import java.util.*;

public class XDebugSession {
  private Project myProject;
  private List<XDebugSessionListener> myListeners = new ArrayList<>();
  private boolean myStopped;
  private volatile XStackFrame myCurrentFrame;
  public XDebugSession(Project project) { myProject = project; }
  public Project getProject() { return myProject; }
  public void addSessionListener(XDebugSessionListener listener) { myListeners.add(listener); }
  public XStackFrame getCurrentStackFrame() { return myCurrentFrame; }
  /**
   * Takes a frame directly, where IntelliJ takes an XSuspendContext; listeners here hear only
   * sessionPaused.
   */
  public void positionReached(XStackFrame frame) {
    myCurrentFrame = frame;
    for (XDebugSessionListener listener : myListeners) listener.sessionPaused();
  }
  public void stop() {
    if (myStopped) return;
    myStopped = true;
    for (XDebugSessionListener listener : myListeners) listener.sessionStopped();
  }
  public boolean isStopped() { return myStopped; }
}
