// Stand-in for the Android plug-in.
package com.android.tools.idea.debug;

public interface AndroidNativeDebugProcess {}
