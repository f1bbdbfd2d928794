// IntelliJ Platform stand-in.
package com.intellij.openapi.util;

import java.util.*;
import java.util.concurrent.*;

public class UserDataHolderBase {
  private Map<Key<?>, Object> myData = new ConcurrentHashMap<>();
  public <T> T getUserData(Key<T> key) { return (T)myData.get(key); }
  public <T> void putUserData(Key<T> key, T value) { if (value == null) myData.remove(key); else myData.put(key, value); }
}
