// Guava stand-in.
package com.google.common.collect;

import java.util.*;
import java.util.function.*;

public class TreeTraverser<T> {
  private Function<T, Iterable<T>> myChildren;
  public TreeTraverser(Function<T, Iterable<T>> children) { myChildren = children; }
  /**
   * Walks the whole tree at once; Guava's traversal is lazy.
   */
  public FluentIterable<T> preOrderTraversal(T root) { List<T> nodes = new ArrayList<>(); visit(root, nodes); return new FluentIterable<>(nodes); }
  private void visit(T node, List<T> nodes) { nodes.add(node); for (T child : myChildren.apply(node)) visit(child, nodes); }
}
