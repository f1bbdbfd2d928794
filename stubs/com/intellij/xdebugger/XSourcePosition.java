// Stand-in for the IntelliJ Platform.
package com.intellij.xdebugger;

public interface XSourcePosition {
  com.intellij.openapi.vfs.VirtualFile getFile();
}
