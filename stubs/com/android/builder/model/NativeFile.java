// Stand-in for the Android build model.
package com.android.builder.model;

public interface NativeFile {
  java.io.File getFilePath();
  String getSettingsName();
}
