// Android plug-in stand-in.
package com.android.tools.idea.run.editor;

import com.android.ddmlib.IDevice;
import com.android.tools.idea.run.*;
import com.intellij.execution.Executor;
import com.intellij.execution.runners.ExecutionEnvironment;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import org.jetbrains.android.facet.AndroidFacet;

public class DeployTargetProvider {
  private final boolean myPrompt;
  public DeployTargetProvider(boolean prompt) { myPrompt = prompt; }
  public String getId() { return myPrompt ? "show_chooser" : "connected_device"; }
  @Override public String toString() { return getId(); }
  public boolean isApplicable(boolean androidTests) { return true; }
  public boolean requiresRuntimePrompt() { return myPrompt; }
  public DeployTarget showPrompt(Executor executor, ExecutionEnvironment env, AndroidFacet facet, DeviceCount count, boolean androidTests,
      Map<String, DeployTargetState> states, int runConfigId, LaunchCompatibilityCheckerImpl checker) {
    // No dialog is shown, unlike the plug-in: with any connected device it returns the all-devices
    // target, else null.
    return IDevice.getConnectedDevices().isEmpty() ? null : getDeployTarget();
  }
  public DeployTarget getDeployTarget() {
    return (state, facet, count, debug, runConfigId) -> {
      List<AndroidDevice> devices = new ArrayList<>();
      for (IDevice device : IDevice.getConnectedDevices()) devices.add(() -> CompletableFuture.completedFuture(device));
      return () -> devices;
    };
  }
}
