// Guava stand-in.
package com.google.common.collect;

import java.util.*;

public final class Maps {
  public static <K, V> HashMap<K, V> newHashMap() { return new HashMap<>(); }
}
