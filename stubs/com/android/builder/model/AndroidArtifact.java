// Android build model stand-in.
package com.android.builder.model;

import java.util.*;

public class AndroidArtifact {
  private Dependencies myDependencies;
  private Collection<NativeLibrary> myNativeLibraries;
  public AndroidArtifact(Dependencies dependencies, Collection<NativeLibrary> nativeLibraries) {
    myDependencies = dependencies;
    myNativeLibraries = nativeLibraries;
  }
  public Dependencies getDependencies() { return myDependencies; }
  public Collection<NativeLibrary> getNativeLibraries() { return myNativeLibraries; }
}
