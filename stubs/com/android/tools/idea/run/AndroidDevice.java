// Android plug-in stand-in.
package com.android.tools.idea.run;

public interface AndroidDevice {
  java.util.concurrent.Future<com.android.ddmlib.IDevice> getLaunchedDevice();
}
