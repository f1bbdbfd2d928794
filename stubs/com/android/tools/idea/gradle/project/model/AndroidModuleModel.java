// Android plug-in stand-in.
package com.android.tools.idea.gradle.project.model;

import com.android.builder.model.*;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.*;
import java.util.*;
import org.jetbrains.android.facet.*;

/**
 * getActiveSourceProviders returns the list given here, while the Android plug-in derives it from
 * the selected variant.
 */
public class AndroidModuleModel {
  public static final Key<AndroidModuleModel> KEY = Key.create("AndroidModuleModel");
  private Variant myVariant;
  private List<SourceProvider> mySourceProviders;
  public AndroidModuleModel(Variant variant, List<SourceProvider> sourceProviders) { myVariant = variant; mySourceProviders = sourceProviders; }
  public static AndroidModuleModel get(Module module) { return module.getUserData(KEY); }
  public static AndroidModuleModel get(AndroidFacet facet) { return get(facet.getModule()); }
  public Variant getSelectedVariant() { return myVariant; }
  public List<SourceProvider> getActiveSourceProviders() { return mySourceProviders; }
}
