// Android plug-in stand-in.
package com.android.tools.idea.stats;

import com.android.ddmlib.*;

public class AndroidStudioUsageTracker {
  /**
   * Gives serial and ABIs as text, not the tracker's device-info message.
   */
  public static String deviceToDeviceInfo(IDevice device) { return device.getSerialNumber() + " " + device.getAbis(); }
}
