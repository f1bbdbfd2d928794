// Guava stand-in.
package com.google.common.collect;

import java.util.*;

public final class ImmutableList {
  /**
   * Accepts null, unlike Guava, which throws.
   */
  public static <E> List<E> of(E element) { return Collections.singletonList(element); }
}
