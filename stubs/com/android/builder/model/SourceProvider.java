// Stand-in for the Android build model.
package com.android.builder.model;

public interface SourceProvider {
  java.util.Collection<java.io.File> getJniLibsDirectories();
}
