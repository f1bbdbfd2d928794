// IntelliJ stand-in.
package com.intellij.openapi.util;

public class Key<T> {
  /**
   * Drops the name, which IntelliJ's Key keeps and returns from toString.
   */
  public static <T> Key<T> create(String name) { return new Key<>(); }
}
