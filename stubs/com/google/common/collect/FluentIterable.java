// Guava stand-in.
package com.google.common.collect;

import java.util.*;
import java.util.function.*;

public class FluentIterable<E> {
  private List<E> myElements;
  FluentIterable(List<E> elements) { myElements = elements; }
  public FluentIterable<E> filter(Predicate<? super E> predicate) {
    List<E> kept = new ArrayList<>();
    for (E element : myElements) { if (predicate.test(element)) kept.add(element); }
    return new FluentIterable<>(kept);
  }
  public <C extends Collection<? super E>> C copyInto(C collection) { collection.addAll(myElements); return collection; }
}
