// Build model stand-in.
package com.android.builder.model;

public interface SourceProvider {
  java.util.Collection<java.io.File> getJniLibsDirectories();
}
