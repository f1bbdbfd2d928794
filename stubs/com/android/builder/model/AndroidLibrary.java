// Stand-in for the Android build model.
package com.android.builder.model;

public interface AndroidLibrary {
  String getProject();
}
