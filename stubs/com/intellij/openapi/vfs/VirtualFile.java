// IntelliJ stand-in.
package com.intellij.openapi.vfs;

public class VirtualFile {
  /**
   * The path is discarded, unlike IntelliJ, whose VirtualFile reports its path.
   */
  public VirtualFile(String path) {}
}
