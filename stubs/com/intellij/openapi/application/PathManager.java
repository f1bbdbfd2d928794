// IntelliJ stand-in: the log folder is the idea.log.path property.
package com.intellij.openapi.application;

public class PathManager {
  public static String getLogPath() { return System.getProperty("idea.log.path", System.getProperty("java.io.tmpdir") + "/idea-log"); }
}
