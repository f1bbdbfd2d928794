// Android plug-in stand-in.
package com.android.tools.idea.run.editor;

import com.android.tools.idea.run.*;
import org.jetbrains.android.facet.*;

public interface DeployTarget {
  DeviceFutures getDevices(DeployTargetState state, AndroidFacet facet, DeviceCount count, boolean debug, int runConfigId);
}
