// Build model stand-in.
package com.android.builder.model;

public interface Variant {
  AndroidArtifact getMainArtifact();
}
