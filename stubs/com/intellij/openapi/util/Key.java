// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.util;

public class Key<T> {
  private String myName;
  private Key(String name) { myName = name; }
  public static <T> Key<T> create(String name) { return new Key<>(name); }
  @Override public String toString() { return myName; }
}
