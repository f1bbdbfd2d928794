// IntelliJ Platform stand-in.
package com.intellij.xdebugger;

import com.intellij.openapi.project.*;
import com.intellij.xdebugger.frame.*;
import java.util.*;
import java.util.concurrent.*;

public class XDebugSession {
  private Project myProject;
  private List<XDebugSessionListener> myListeners = new CopyOnWriteArrayList<>();
  private CountDownLatch myStopped = new CountDownLatch(1);
  private volatile XStackFrame myCurrentFrame;
  public XDebugSession(Project project) { myProject = project; }
  public Project getProject() { return myProject; }
  public void addSessionListener(XDebugSessionListener listener) { myListeners.add(listener); }
  public XStackFrame getCurrentStackFrame() { return myCurrentFrame; }
  public void positionReached(XStackFrame frame) {
    myCurrentFrame = frame;
    for (XDebugSessionListener listener : myListeners) listener.sessionPaused();
  }
  public synchronized void stop() {
    if (myStopped.getCount() == 0) return;
    myStopped.countDown();
    for (XDebugSessionListener listener : myListeners) listener.sessionStopped();
  }
  public boolean isStopped() { return myStopped.getCount() == 0; }
  public void waitForStop() throws InterruptedException { myStopped.await(); }
}
