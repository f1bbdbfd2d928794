// Guava stand-in.
package com.google.common.collect;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;

public class FluentIterable<E> {
  private List<E> myElements;
  FluentIterable(List<E> elements) { myElements = elements; }
  /**
   * Copies eagerly; Guava's filter returns a lazy view.
   */
  public FluentIterable<E> filter(Predicate<? super E> predicate) {
    return new FluentIterable<>(myElements.stream().filter(predicate).collect(Collectors.toList()));
  }
  public <C extends Collection<? super E>> C copyInto(C collection) { collection.addAll(myElements); return collection; }
}
