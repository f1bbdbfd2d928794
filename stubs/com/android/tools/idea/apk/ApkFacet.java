// Stand-in for the Android plug-in.
package com.android.tools.idea.apk;

import com.android.sdklib.devices.*;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.*;
import java.util.*;

public class ApkFacet {
  public static final Key<ApkFacet> KEY = Key.create("ApkFacet");
  private Configuration myConfiguration = new Configuration();
  public static ApkFacet getInstance(Module module) { return module.getUserData(KEY); }
  public Configuration getConfiguration() { return myConfiguration; }
  public static class Configuration {
    public Map<String, String> debugSymbolFolders = new HashMap<>();
    private Map<String, String> symbolFolderPathMappings = new HashMap<>();
    public Map<String, String> getSymbolFolderPathMappings() { return symbolFolderPathMappings; }
    public Collection<String> getDebugSymbolFolderPaths(List<Abi> abis) {
      List<String> paths = new ArrayList<>();
      for (Abi abi : abis) { if (debugSymbolFolders.containsKey(abi.toString())) paths.add(debugSymbolFolders.get(abi.toString())); }
      return paths;
    }
  }
}
