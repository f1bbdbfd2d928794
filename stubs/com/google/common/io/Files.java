// Guava stand-in.
package com.google.common.io;

import com.google.common.collect.*;
import java.io.*;
import java.util.*;

public final class Files {
  /**
   * Checks the whole path, not only Guava's file name.
   */
  public static String getFileExtension(String fileName) { int dot = fileName.lastIndexOf('.'); return dot < 0 ? "" : fileName.substring(dot + 1); }
  public static TreeTraverser<File> fileTreeTraverser() {
    return new TreeTraverser<>(file -> {
      File[] children = file.listFiles();
      return children == null ? Collections.emptyList() : Arrays.asList(children);
    });
  }
}
