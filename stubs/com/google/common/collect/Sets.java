// Guava stand-in.
package com.google.common.collect;

import java.util.*;

public final class Sets {
  public static <E> HashSet<E> newHashSet() { return new HashSet<>(); }
  /**
   * Size is the initial capacity here; Guava pads it so the set never needs to rehash.
   */
  public static <E> HashSet<E> newHashSetWithExpectedSize(int size) { return new HashSet<>(size); }
  public static <E> LinkedHashSet<E> newLinkedHashSet() { return new LinkedHashSet<>(); }
}
