// Android plug-in stand-in.
package com.android.tools.idea.run.editor;

import com.android.ddmlib.IDevice;
import com.android.tools.idea.run.ValidationError;
import java.util.*;
import org.jetbrains.android.facet.AndroidFacet;

public class DeployTargetState {
  public List<ValidationError> validate(AndroidFacet facet) {
    return IDevice.getConnectedDevices().isEmpty() ? Collections.singletonList(ValidationError.warning("No connected devices"))
        : Collections.emptyList();
  }
}
