// Android plug-in stand-in: the host opens no APK projects.
package com.android.tools.idea.apk;

import com.android.sdklib.devices.*;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.*;
import java.util.*;

public abstract class ApkFacet {
  public static final Key<ApkFacet> KEY = Key.create("ApkFacet");
  public static ApkFacet getInstance(Module module) { return module.getUserData(KEY); }
  public abstract Configuration getConfiguration();
  public interface Configuration {
    Map<String, String> getSymbolFolderPathMappings();
    Collection<String> getDebugSymbolFolderPaths(List<Abi> abis);
  }
}
