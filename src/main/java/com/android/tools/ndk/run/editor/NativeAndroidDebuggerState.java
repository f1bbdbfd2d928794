/*
 * Keeps the debugger's list of symbol directories and persists each one as a symbol_dir child
 * element with a path attribute.
 */
package com.android.tools.ndk.run.editor;

import com.android.tools.idea.run.editor.*;
import java.util.*;
import org.jdom.*;
import org.jetbrains.annotations.*;

public class NativeAndroidDebuggerState extends AndroidDebuggerState {
  private static final String SYMBOL_DIR_TAG = "symbol_dir";
  private static final String PATH_ATTR_NAME = "path";

  private final List<String> mySymbolDirs = new ArrayList<>();

  @NotNull
  public List<String> getSymbolDirs() {
    return mySymbolDirs;
  }

  @Override
  public void readExternal(@NotNull Element element) {
    // Clearing first makes a reload replace the list instead of appending to it.
    mySymbolDirs.clear();
    for (Object child : element.getChildren(SYMBOL_DIR_TAG)) {
      // A symbol_dir without a path attribute adds null.
      mySymbolDirs.add(((Element)child).getAttributeValue(PATH_ATTR_NAME));
    }
  }

  @Override
  public void writeExternal(@NotNull Element element) {
    for (String dir : mySymbolDirs) {
      element.addContent(new Element(SYMBOL_DIR_TAG).setAttribute(PATH_ATTR_NAME, dir));
    }
  }
}
