// IntelliJ stand-in.
package com.intellij.openapi.diagnostic;

public class Logger {
  private String myName;
  private Logger(String name) { myName = name; }
  /**
   * Uses the simple class name; IntelliJ uses "#" plus the full class name.
   */
  public static Logger getInstance(Class<?> c) { return new Logger(c.getSimpleName()); }
  private void log(String level, Object message) { System.err.println(level + " " + myName + ": " + message); }
  public void info(Object message) { log("INFO", message); }
  public void warn(Object message) { log("WARN", message); }
  public void warn(String message, Throwable t) { log("WARN", message + ": " + t); }
  public void error(Throwable t) { log("ERROR", t); }
}
