package com.android.tools.ndk.run.testing;

import com.android.builder.model.NativeArtifact;
import com.android.ddmlib.IDevice;
import com.android.sdklib.devices.Abi;
import com.android.tools.idea.gradle.project.model.NdkModuleModel;
import com.android.tools.idea.run.ConsolePrinter;
import com.android.tools.ndk.run.AndroidNativeDebugProcessImpl;
import com.android.tools.ndk.run.ProgressReporter;
import com.android.tools.ndk.run.editor.NativeAndroidDebugger;
import com.android.tools.ndk.run.editor.NativeAndroidDebuggerState;
import com.android.tools.ndk.run.lldb.AndroidLLDBDriverConfiguration;
import com.android.tools.ndk.run.lldb.SessionStarter;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.filters.TextConsoleBuilder;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.module.Module;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.cidr.execution.CidrCommandLineState;
import com.jetbrains.cidr.execution.CidrLauncher;
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess;
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.jetbrains.android.facet.AndroidFacet;
import org.jetbrains.annotations.NotNull;

/**
 * Runs or debugs the configuration's Google Test executable on the chosen device.
 */
public class AndroidGoogleTestLauncher extends CidrLauncher {
  private final AndroidGoogleTestRunConfiguration myConfiguration;
  private final NativeAndroidDebuggerState myDebuggerState;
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
    List<Abi> abis = new ArrayList<>();
    for (String abi : device.getAbis()) {
      abis.add(new Abi(abi));
    }

    ConsolePrinter printer = new ConsolePrinter();
    AndroidNativeDebugProcessImpl.verifyNativeModel(facet, abis, printer);
    AndroidLLDBDriverConfiguration driverConfiguration = new AndroidLLDBDriverConfiguration(
      AndroidNativeDebugProcessImpl.getSymbolsDir(facet, myDebuggerState, abis), AndroidNativeDebugProcessImpl.getSourceMap(facet));
    String arguments = getArguments(state);
    return new AndroidNativeDebugProcessImpl(UUID.randomUUID().toString(), () -> driverConfiguration, session, new TextConsoleBuilder(),
                                             printer, createSessionStarter(device), new ProgressReporter(printer)) {
      @Override
      protected DebuggerDriver.Inferior prepareTarget(@NotNull DebuggerDriver driver) {
        myProgressReporter.step("Starting " + getRemotePath(device));
        return driver.loadForLaunch(device, getRemotePath(device), arguments);
      }
    };
  }

  /** Pushes the built file of the module's native artifact that the configuration targets. */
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
    return arguments.append(myConfiguration.getProgramArgs()).toString();
  }
}
