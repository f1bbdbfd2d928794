/*
 * Runs a native gtest binary from an NDK module on an Android device, either plainly or under
 * LLDB. For a plain run, the target's build output is pushed to data/local/tmp/<target> and run
 * through the device shell with the gtest arguments. For debugging, the native model is checked,
 * an LLDB driver configuration is built from the module's symbol folders and source map, and the
 * driver loads the same remote path with the same arguments. Both paths get the device from the
 * DeviceChooser.
 */
package com.android.tools.ndk.run.testing;

import com.android.builder.model.*;
import com.android.ddmlib.*;
import com.android.sdklib.devices.*;
import com.android.tools.idea.gradle.project.model.*;
import com.android.tools.idea.run.*;
import com.android.tools.ndk.run.*;
import com.android.tools.ndk.run.editor.*;
import com.android.tools.ndk.run.lldb.*;
import com.intellij.execution.*;
import com.intellij.execution.filters.*;
import com.intellij.execution.process.*;
import com.intellij.openapi.module.Module;
import com.intellij.xdebugger.*;
import com.jetbrains.cidr.execution.*;
import com.jetbrains.cidr.execution.debugger.*;
import com.jetbrains.cidr.execution.debugger.backend.*;
import java.util.*;
import org.jetbrains.android.facet.*;
import org.jetbrains.annotations.*;

public class AndroidGoogleTestLauncher extends CidrLauncher {
  private final AndroidGoogleTestRunConfiguration myConfiguration;
  private final NativeAndroidDebuggerState myDebuggerState;
  /**
   * Not set by the constructor and dereferenced by both launch methods, so setDeviceChooser must
   * come first.
   */
  private DeviceChooser myDeviceChooser;

  public interface DeviceChooser {
    @NotNull
    IDevice chooseDevice() throws ExecutionException;
  }

  public AndroidGoogleTestLauncher(@NotNull AndroidGoogleTestRunConfiguration configuration,
                                   @NotNull NativeAndroidDebugger debugger,
                                   @NotNull NativeAndroidDebuggerState debuggerState) {
    myConfiguration = configuration;
    myDebuggerState = debuggerState;
  }

  public void setDeviceChooser(@NotNull DeviceChooser deviceChooser) {
    myDeviceChooser = deviceChooser;
  }

  @NotNull
  @Override
  public ProcessHandler createProcess(@NotNull CidrCommandLineState state) throws ExecutionException {
    IDevice device = myDeviceChooser.chooseDevice();
    // Pushing before building the command line means a missing target or file fails with
    // ExecutionException before anything runs on the device.
    createSessionStarter(device).pushFilesToDevice();
    String commandLine = getRemotePath(device) + " " + getArguments(state);
    return new ProcessHandler(output -> device.executeShellCommand(commandLine, output));
  }

  @NotNull
  @Override
  public CidrDebugProcess createDebugProcess(@NotNull CidrCommandLineState state, @NotNull XDebugSession session)
      throws ExecutionException {
    IDevice device = myDeviceChooser.chooseDevice();
    AndroidFacet facet = AndroidFacet.getInstance(myConfiguration.getConfigurationModule().getModule());
    // Device ABI strings, in the device's order, feed both the model check and the symbol folder
    // lookup.
    List<Abi> abis = new ArrayList<>();
    for (String abi : device.getAbis()) {
      abis.add(new Abi(abi));
    }

    ConsolePrinter printer = new ConsolePrinter();
    AndroidNativeDebugProcessImpl.verifyNativeModel(facet, abis, printer);
    AndroidLLDBDriverConfiguration driverConfiguration = new AndroidLLDBDriverConfiguration(
      AndroidNativeDebugProcessImpl.getSymbolsDir(facet, myDebuggerState, abis), AndroidNativeDebugProcessImpl.getSourceMap(facet));
    // Computed once outside the anonymous subclass, which captures it for prepareTarget.
    String arguments = getArguments(state);
    // A random UUID names each debug session; the supplier always returns the one configuration
    // built above.
    return new AndroidNativeDebugProcessImpl(UUID.randomUUID().toString(), () -> driverConfiguration, session, new TextConsoleBuilder(),
                                             printer, createSessionStarter(device), new ProgressReporter(printer)) {
      @Override
      protected DebuggerDriver.Inferior prepareTarget(@NotNull DebuggerDriver driver) {
        myProgressReporter.step("Starting " + getRemotePath(device));
        return driver.loadForLaunch(device, getRemotePath(device), arguments);
      }
    };
  }

  /**
   * Looks in the module's selected NDK variant for the artifact named like the configured target
   * and maps its output file to the device path. The first match wins; no NDK model or no match
   * throws, naming the module and target.
   */
  @NotNull
  private SessionStarter createSessionStarter(@NotNull IDevice device) throws ExecutionException {
    Module module = myConfiguration.getConfigurationModule().getModule();
    NdkModuleModel ndkModuleModel = NdkModuleModel.get(module);
    if (ndkModuleModel != null) {
      for (NativeArtifact artifact : ndkModuleModel.getSelectedVariant().getArtifacts()) {
        if (artifact.getName().equals(myConfiguration.getTarget())) {
          return new SessionStarter(device, Collections.singletonMap(artifact.getOutputFile(), getRemotePath(device)));
        }
      }
    }
    throw new ExecutionException("Module " + module.getName() + " has no native target '" + myConfiguration.getTarget() + "'");
  }

  @NotNull
  private String getRemotePath(@NotNull IDevice device) {
    // If getMountPoint("data") returns /data and the target is t, the result is /data/local/tmp/t.
    return device.getMountPoint("data") + "/local/tmp/" + myConfiguration.getTarget();
  }

  /** The state's gtest arguments, quoted for the device shell, then the configuration's own. */
  @NotNull
  private String getArguments(@NotNull CidrCommandLineState state) {
    StringBuilder arguments = new StringBuilder();
    for (String argument : state.getArguments()) {
      arguments.append('\'').append(argument).append("' ");
    }
    if (myConfiguration.isBreakOnFailure()) {
      arguments.append("--gtest_break_on_failure ");
    }
    // Example: state arguments [--gtest_filter=A.*], break on failure on and program args -x give
    // '--gtest_filter=A.*' --gtest_break_on_failure -x; program args are appended unquoted.
    return arguments.append(myConfiguration.getProgramArgs()).toString();
  }
}
