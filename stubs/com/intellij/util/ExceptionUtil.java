// IntelliJ stand-in.
package com.intellij.util;

public class ExceptionUtil {
  public static boolean causedBy(Throwable e, Class<?> c) {
    for (Throwable t = e; t != null; t = t.getCause()) { if (c.isInstance(t)) return true; }
    return false;
  }
}
