// IntelliJ stand-in.
package com.intellij.openapi.extensions;

import java.util.*;

public class ExtensionPointName<T> {
  private static final Map<String, List<Object>> EXTENSIONS = new HashMap<>();
  private String myName;
  public ExtensionPointName(String name) { myName = name; }
  /**
   * IntelliJ has no such method; here extensions live in a static map.
   */
  public static void register(String name, Object extension) { EXTENSIONS.computeIfAbsent(name, n -> new ArrayList<>()).add(extension); }
  public List<T> getExtensions() { return (List<T>)EXTENSIONS.getOrDefault(myName, new ArrayList<>()); }
  public <V extends T> V findExtension(Class<V> c) { return getExtensions().stream().filter(c::isInstance).map(c::cast).findFirst().orElse(null); }
}
