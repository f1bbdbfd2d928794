// Stand-in for the Android build model.
package com.android.builder.model;

public interface Dependencies {
  java.util.Collection<AndroidLibrary> getLibraries();
}
