// Guava stand-in.
package com.google.common.collect;

public class Ordering<T> {
  public static <C extends Comparable> Ordering<C> natural() { return new Ordering<>(); }
  /**
   * Empty input gives null; Guava throws.
   */
  public <E extends T> E max(Iterable<E> elements) {
    E max = null;
    for (E element : elements) { if (max == null || ((Comparable<Object>)element).compareTo(max) > 0) max = element; }
    return max;
  }
}
