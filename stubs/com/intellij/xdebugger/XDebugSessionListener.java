// Stand-in for the IntelliJ Platform.
package com.intellij.xdebugger;

public interface XDebugSessionListener {
  void sessionPaused();
  void sessionResumed();
  void sessionStopped();
  void stackFrameChanged();
}
