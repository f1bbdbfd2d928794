// Stand-in for the Android plug-in.
package com.android.tools.idea.run;

public enum DeviceCount { SINGLE }
