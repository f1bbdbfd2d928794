// Build model stand-in: the original plugin declares no native libraries on the artifact.
package com.android.builder.model;

public interface AndroidArtifact {
  Dependencies getDependencies();
  default java.util.Collection<NativeLibrary> getNativeLibraries() { return null; }
}
