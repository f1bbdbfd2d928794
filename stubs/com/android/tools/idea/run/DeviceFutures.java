// Android plug-in stand-in.
package com.android.tools.idea.run;

public interface DeviceFutures {
  java.util.List<AndroidDevice> getDevices();
}
