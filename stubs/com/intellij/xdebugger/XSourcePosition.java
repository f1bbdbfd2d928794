// IntelliJ stand-in.
package com.intellij.xdebugger;

public interface XSourcePosition {
  com.intellij.openapi.vfs.VirtualFile getFile();
}
