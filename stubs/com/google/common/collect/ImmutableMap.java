// Guava stand-in.
package com.google.common.collect;

import java.util.*;

public final class ImmutableMap {
  /**
   * Duplicate keys keep the later value; Guava throws.
   */
  public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2) {
    Map<K, V> map = new LinkedHashMap<>();
    map.put(k1, v1); map.put(k2, v2);
    return Collections.unmodifiableMap(map);
  }
}
