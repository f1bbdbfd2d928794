// IntelliJ stand-in.
package com.intellij.xdebugger;

/**
 * All four methods are abstract here, while IntelliJ gives them empty defaults.
 */
public interface XDebugSessionListener {
  void sessionPaused();
  void sessionResumed();
  void sessionStopped();
  void stackFrameChanged();
}
