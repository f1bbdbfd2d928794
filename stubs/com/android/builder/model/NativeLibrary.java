// Build model stand-in.
package com.android.builder.model;

import java.io.*;
import java.util.*;

public interface NativeLibrary {
  String getName();
  String getAbi();
  List<File> getDebuggableLibraryFolders();
  List<String> getCCompilerFlags();
  List<String> getCppCompilerFlags();
}
