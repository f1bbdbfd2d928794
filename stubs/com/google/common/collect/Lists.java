// Guava stand-in.
package com.google.common.collect;

import java.util.*;

public final class Lists {
  public static <E> ArrayList<E> newArrayList() { return new ArrayList<>(); }
}
