// Build model stand-in.
package com.android.builder.model;

import java.io.*;
import java.util.*;

/**
 * A class here, unlike builder-model's NativeFolder interface.
 */
public class NativeFolder {
  private File myFolderPath;
  private Map<String, String> myPerLanguageSettings;
  public NativeFolder(File folderPath, Map<String, String> perLanguageSettings) {
    myFolderPath = folderPath;
    myPerLanguageSettings = perLanguageSettings;
  }
  public File getFolderPath() { return myFolderPath; }
  public Map<String, String> getPerLanguageSettings() { return myPerLanguageSettings; }
}
