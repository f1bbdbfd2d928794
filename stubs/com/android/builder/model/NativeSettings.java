// Stand-in for the Android build model.
package com.android.builder.model;

public interface NativeSettings {
  java.util.List<String> getCompilerFlags();
}
