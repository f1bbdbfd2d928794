// Android plug-in stand-in.
package com.android.tools.idea.debug;

public interface AndroidNativeDebugProcess {}
