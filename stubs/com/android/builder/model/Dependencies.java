// Build model stand-in.
package com.android.builder.model;

public interface Dependencies {
  java.util.Collection<AndroidLibrary> getLibraries();
}
