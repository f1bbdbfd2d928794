// Android plug-in stand-in.
package org.jetbrains.android.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.*;

public class AndroidFacet {
  public static final Key<AndroidFacet> KEY = Key.create("AndroidFacet");
  private Module myModule;
  private Configuration myConfiguration;
  public AndroidFacet(Module module, String androidPlatform) { myModule = module; myConfiguration = () -> androidPlatform; }
  /**
   * Reads the facet from module user data, where the Android plug-in asks the module's
   * FacetManager.
   */
  public static AndroidFacet getInstance(Module module) { return module.getUserData(KEY); }
  public Module getModule() { return myModule; }
  public Configuration getConfiguration() { return myConfiguration; }
  public interface Configuration {
    String getAndroidPlatform();
  }
}
