// Build model stand-in.
package com.android.builder.model;

public interface NativeFile {
  java.io.File getFilePath();
  String getSettingsName();
}
