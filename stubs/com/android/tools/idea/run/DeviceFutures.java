// Android plug-in stand-in.
package com.android.tools.idea.run;

import java.util.*;

public class DeviceFutures {
  private List<AndroidDevice> myDevices;
  public DeviceFutures(List<AndroidDevice> devices) { myDevices = devices; }
  public List<AndroidDevice> getDevices() { return myDevices; }
}
