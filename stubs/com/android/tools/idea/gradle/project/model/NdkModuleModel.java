// Android plug-in stand-in.
package com.android.tools.idea.gradle.project.model;

import com.android.builder.model.*;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.*;
import java.util.*;

public class NdkModuleModel {
  public static final Key<NdkModuleModel> KEY = Key.create("NdkModuleModel");
  private Collection<NativeArtifact> myArtifacts;
  private Map<String, NativeSettings> mySettings;
  public interface NdkVariant {
    Collection<NativeArtifact> getArtifacts();
  }
  public NdkModuleModel(Collection<NativeArtifact> artifacts, Map<String, NativeSettings> settings) {
    myArtifacts = artifacts;
    mySettings = settings;
  }
  public static NdkModuleModel get(Module module) { return module.getUserData(KEY); }
  /**
   * getSelectedVariant yields all given artifacts; the plug-in gives only the selected variant's.
   */
  public NdkVariant getSelectedVariant() { return () -> myArtifacts; }
  public NativeSettings findSettings(String name) { return mySettings.get(name); }
}
