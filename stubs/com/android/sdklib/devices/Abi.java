// Android SDK stand-in.
package com.android.sdklib.devices;

/**
 * Any name is accepted here; the SDK's Abi is an enum.
 */
public final class Abi {
  private String myName;
  public Abi(String name) { myName = name; }
  @Override public String toString() { return myName; }
}
