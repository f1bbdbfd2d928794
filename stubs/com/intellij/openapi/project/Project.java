// IntelliJ stand-in.
package com.intellij.openapi.project;

import java.util.*;

public class Project {
  private Map<Class<?>, Object> myServices = new HashMap<>();
  public <T> T getService(Class<T> c) {
    return (T)myServices.computeIfAbsent(c, k -> {
      try {
        return k.getConstructor(Project.class).newInstance(this);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
  }
}
