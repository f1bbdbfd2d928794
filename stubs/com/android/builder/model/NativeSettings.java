// Build model stand-in.
package com.android.builder.model;

public interface NativeSettings {
  java.util.List<String> getCompilerFlags();
}
