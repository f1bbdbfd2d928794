// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.vfs;

public class VirtualFile {
  private String myPath;
  public VirtualFile(String path) { myPath = path; }
  public String getPath() { return myPath; }
}
