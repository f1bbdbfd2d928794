// Android plug-in stand-in: the host opens no APK projects, so no module has this facet.
package com.android.tools.idea.apk;

import com.android.sdklib.devices.*;
import com.intellij.openapi.module.Module;
import java.util.*;

public abstract class ApkFacet {
  public static ApkFacet getInstance(Module module) { return null; }
  public abstract Configuration getConfiguration();
  public interface Configuration {
    Map<String, String> getSymbolFolderPathMappings();
    Collection<String> getDebugSymbolFolderPaths(List<Abi> abis);
  }
}
