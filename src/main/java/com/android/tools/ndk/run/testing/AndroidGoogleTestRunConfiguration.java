/*
 * Provides an Android Studio run configuration that builds, launches and optionally debugs a
 * native Google Test binary on one Android device. Both checkConfiguration and getState go through
 * validate, which collects errors from the module, Android facet, deploy target state, debugger
 * state and target name. getState then hands off to createState, which builds an
 * AndroidGoogleTestLauncher with a deferred device chooser and wraps it in a Google Test
 * command-line state. The deploy target context, the native-only debugger context and the test
 * data are owned here and persisted alongside the target, program arguments and break-on-failure
 * flag.
 */
package com.android.tools.ndk.run.testing;

import com.android.tools.idea.run.AndroidDevice;
import com.android.tools.idea.run.DeviceCount;
import com.android.tools.idea.run.DeviceFutures;
import com.android.tools.idea.run.LaunchCompatibilityCheckerImpl;
import com.android.tools.idea.run.PreferGradleMake;
import com.android.tools.idea.run.ValidationError;
import com.android.tools.idea.run.ValidationUtil;
import com.android.tools.idea.run.editor.AndroidDebugger;
import com.android.tools.idea.run.editor.AndroidDebuggerContext;
import com.android.tools.idea.run.editor.AndroidDebuggerState;
import com.android.tools.idea.run.editor.DeployTarget;
import com.android.tools.idea.run.editor.DeployTargetContext;
import com.android.tools.idea.run.editor.DeployTargetProvider;
import com.android.tools.idea.run.editor.DeployTargetState;
import com.android.tools.ndk.run.editor.NativeAndroidDebugger;
import com.android.tools.ndk.run.editor.NativeAndroidDebuggerState;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionFinishedException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.configurations.RuntimeConfigurationWarning;
import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.jetbrains.cidr.execution.CidrCommandLineState;
import com.jetbrains.cidr.execution.testing.CidrRerunFailedTestsAction;
import com.jetbrains.cidr.execution.testing.CidrTestRunConfiguration;
import com.jetbrains.cidr.execution.testing.CidrTestRunConfigurationData;
import com.jetbrains.cidr.execution.testing.CidrTestScope;
import com.jetbrains.cidr.execution.testing.google.CidrGoogleTestCommandLineState;
import com.jetbrains.cidr.execution.testing.google.CidrGoogleTestRunConfigurationData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.android.facet.AndroidFacet;
import org.jetbrains.android.util.AndroidBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A run configuration for running Google Tests with GTest and individual test cases.
 */
public class AndroidGoogleTestRunConfiguration extends ModuleBasedConfiguration<JavaRunConfigurationModule>
    implements CidrTestRunConfiguration, PreferGradleMake {

  /**
   * Debugger context that only offers the native debugger.
   */
  private static class GoogleTestAndroidDebuggerContext extends AndroidDebuggerContext {

    public GoogleTestAndroidDebuggerContext() {
      super("Native");
    }

    @NotNull
    @Override
    public List<AndroidDebugger> getAndroidDebuggers() {
      // Offers only the native debugger extension, looked up by class; createLauncher depends on
      // this when it casts the chosen debugger and its state to the native types.
      return Collections.singletonList(AndroidDebugger.EP_NAME.findExtension(NativeAndroidDebugger.class));
    }
  }

  @NotNull private final DeployTargetContext myDeployTargetContext = new DeployTargetContext();
  @NotNull private final AndroidDebuggerContext myAndroidDebuggerContext = new GoogleTestAndroidDebuggerContext();

  /**
   * Built in the constructor with a reference back to this configuration, and read and written
   * together with the other settings so the test scope survives reloads.
   */
  @NotNull private final CidrTestRunConfigurationData myTestData;

  /**
   * These attribute names are the keys in the saved XML element; renaming one means existing saved
   * configurations lose that value on the next read.
   */
  private static final String TARGET_ATTR_NAME = "target";
  private static final String PROGRAM_ARGS_ATTR_NAME = "program_args";
  private static final String BREAK_ON_FAILURE_ATTR_NAME = "break_on_failure";

  /**
   * An empty target is allowed to be stored but makes validate report a fatal error.
   */
  @NotNull private String myTarget = "";
  @NotNull private String myProgramArgs = "";
  /**
   * Defaults to true, the same value readExternal uses when the attribute is missing.
   */
  private boolean myBreakOnFailure = true;

  public AndroidGoogleTestRunConfiguration(Project project, ConfigurationFactory factory) {
    super(new JavaRunConfigurationModule(project, false), factory);
    // Assigned after the superclass constructor because the test data needs a reference to this
    // object.
    myTestData = new CidrGoogleTestRunConfigurationData(this);
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    // No executor exists at check time, so debugger state validation receives null here.
    List<ValidationError> errors = validate(null);
    if (errors.isEmpty()) {
      return;
    }

    // Only the greatest error under ValidationError's natural ordering is reported; its isFatal
    // flag decides whether it blocks the run as an error or shows only as a warning.
    ValidationError topError = Ordering.natural().max(errors);
    if (topError.isFatal()) {
      throw new RuntimeConfigurationError(topError.getMessage(), topError.getQuickfix());
    }
    else {
      throw new RuntimeConfigurationWarning(topError.getMessage(), topError.getQuickfix());
    }
  }

  /**
   * Validate this run configuration to see if all checks passed.
   *
   * @param executor the {@linkplain com.intellij.execution.Executor} that will be used to run. Set this to null if it is not available.
   */
  private List<ValidationError> validate(@Nullable Executor executor) {
    List<ValidationError> errors = Lists.newArrayList();

    final JavaRunConfigurationModule configurationModule = getConfigurationModule();

    try {
      // Module problems are caught and collected rather than thrown, so the checks below still run
      // and add their own errors.
      configurationModule.checkForWarning();
    }
    catch (RuntimeConfigurationException e) {
      errors.add(ValidationError.fromException(e));
    }

    final Module module = configurationModule.getModule();
    // Without a module, the facet-based checks cannot run, so only the errors collected so far are
    // returned.
    if (module == null) {
      return errors;
    }

    final AndroidFacet facet = AndroidFacet.getInstance(module);
    if (facet == null) {
      // A missing facet replaces every earlier error with this single fatal one, returned as an
      // immutable list.
      return ImmutableList.of(ValidationError.fatal(AndroidBundle.message("no.facet.error", module.getName())));
    }

    // A missing platform is fatal but does not stop collection, so later problems are still
    // reported in the same pass.
    if (facet.getConfiguration().getAndroidPlatform() == null) {
      errors.add(ValidationError.fatal(AndroidBundle.message("select.platform.error")));
    }

    errors.addAll(getDeployTargetContext().getCurrentDeployTargetState().validate(facet));

    final AndroidDebuggerState androidDebuggerState = myAndroidDebuggerContext.getAndroidDebuggerState();
    // The debugger state can be null, in which case debugger validation is skipped.
    if (androidDebuggerState != null) {
      errors.addAll(androidDebuggerState.validate(facet, executor));
    }

    if (myTarget.isEmpty()) {
      errors.add(ValidationError.fatal("Target is not selected"));
    }

    return errors;
  }

  @Nullable
  @Override
  public CidrCommandLineState getState(@NotNull Executor executor, @NotNull ExecutionEnvironment env)
      throws ExecutionException {
    List<ValidationError> errors = validate(executor);
    // Errors are shown with their quick fixes before the state is built; the null scope passed on
    // means no failed-test subset, unlike the rerun path.
    ValidationUtil.promptAndQuickFixErrors(getProject(), errors);
    return createState(env, executor, null);
  }

  @NotNull
  @Override
  public SettingsEditor<? extends RunConfiguration> getConfigurationEditor() {
    return new AndroidGoogleTestRunConfigurationEditor(this);
  }

  @NotNull
  @Override
  public CidrTestRunConfigurationData getTestData() {
    return myTestData;
  }

  @Nullable
  @Override
  public String getTestingFrameworkId() {
    // Identifies this testing framework to the test runner; changing it breaks anything keyed on
    // this id.
    return "AndroidGoogleTest";
  }

  @NotNull
  @Override
  public AndroidGoogleTestLauncher createLauncher(@NotNull ExecutionEnvironment environment) {
    // The casts hold because the debugger context offers only the native debugger; the state
    // returned must be the native debugger's state.
    return new AndroidGoogleTestLauncher(this,
                                         (NativeAndroidDebugger)getAndroidDebuggerContext().getAndroidDebugger(),
                                         (NativeAndroidDebuggerState)getAndroidDebuggerContext().getAndroidDebuggerState());
  }

  @Override
  public boolean excludeCompileBeforeLaunchOption() {
    // Returning false keeps the compile-before-launch option available for this configuration.
    return false;
  }

  @NotNull
  @Override
  public CidrCommandLineState createState(@NotNull ExecutionEnvironment env,
                                          @NotNull Executor executor,
                                          @Nullable CidrTestScope failedTests) {
    final AndroidGoogleTestLauncher launcher = createLauncher(env);
    // The lambda runs when the launcher asks for a device, not during createState, so prompts and
    // device waits happen at launch time.
    launcher.setDeviceChooser(() -> {
      // Whether this is a debug launch is decided by the executor type and passed on to device
      // selection.
      final boolean debug = executor instanceof DefaultDebugExecutor;
      final AndroidFacet facet = AndroidFacet.getInstance(getConfigurationModule().getModule());
      // Relies on validate having reported a missing facet as a fatal error before launch.
      assert facet != null : "Enforced by fatal validation check in checkConfiguration.";

      final DeployTarget deployTarget = getDeployTarget(executor, env, facet);
      // A null target ends the launch quietly through ExecutionFinishedException instead of
      // reporting an error.
      if (deployTarget == null) {
        throw new ExecutionFinishedException();
      }

      final DeployTargetState deployTargetState =
          getDeployTargetContext().getCurrentDeployTargetState();

      // Exactly one device is requested, matching DeviceCount.SINGLE in the prompt.
      final DeviceFutures deviceFutures = deployTarget
          .getDevices(deployTargetState, facet, DeviceCount.SINGLE, debug, getUniqueID());

      if (deviceFutures == null) {
        throw new ExecutionFinishedException();
      }

      final List<AndroidDevice> androidDevices = deviceFutures.getDevices();
      // Unlike the null cases above, an empty device list is reported to the user as a failed
      // execution.
      if (androidDevices.isEmpty()) {
        throw new ExecutionException("No devices found");
      }
      try {
        // Blocks until the first device finishes launching; interruption and future failure are
        // both wrapped in IntelliJ's ExecutionException.
        return androidDevices.get(0).getLaunchedDevice().get();
      } catch (InterruptedException e) {
        throw new ExecutionException(e);
      } catch (java.util.concurrent.ExecutionException e) {
        throw new ExecutionException(e);
      }
    });
    // failedTests is forwarded so a rerun runs only the scope it was given.
    return new CidrGoogleTestCommandLineState(this, launcher, failedTests, env, executor);
  }

  @NotNull
  @Override
  public CidrRerunFailedTestsAction.CidrReturnTestProfile createTestRunProfile(CidrRerunFailedTestsAction action,
                                                                               CidrTestScope scope) {
    return new CidrRerunFailedTestsAction.CidrReturnTestProfile(action, this, scope);
  }

  /**
   * Keeps, in ModuleManager order, only modules that have an Android facet; the result is empty if
   * none do.
   */
  public Collection<Module> getValidModules() {
    List<Module> result = new ArrayList<>();
    Module[] modules = ModuleManager.getInstance(getProject()).getModules();
    for (Module module : modules) {
      if (AndroidFacet.getInstance(module) != null) {
        result.add(module);
      }
    }
    return result;
  }

  @NotNull
  public DeployTargetContext getDeployTargetContext() {
    return myDeployTargetContext;
  }

  @Nullable
  private DeployTarget getDeployTarget(@NotNull Executor executor,
                                       @NotNull ExecutionEnvironment env,
                                       @NotNull AndroidFacet facet) {
    final DeployTargetProvider currentTargetProvider = getDeployTargetContext().getCurrentDeployTargetProvider();

    final DeployTarget deployTarget;
    // Providers that need a runtime prompt show a chooser on each launch, and a null result is
    // passed back to the device chooser; other providers return their stored target directly.
    if (currentTargetProvider.requiresRuntimePrompt()) {
      deployTarget = currentTargetProvider.showPrompt(
          executor,
          env,
          facet,
          DeviceCount.SINGLE,
          false,
          getDeployTargetContext().getDeployTargetStates(),
          getUniqueID(),
          LaunchCompatibilityCheckerImpl.create(facet));

      if (deployTarget == null) {
        return null;
      }
    } else {
      deployTarget = currentTargetProvider.getDeployTarget();
    }

    return deployTarget;
  }

  @NotNull
  public List<DeployTargetProvider> getApplicableDeployTargetProviders() {
    List<DeployTargetProvider> targets = Lists.newArrayList();
    for (DeployTargetProvider target : getDeployTargetContext().getDeployTargetProviders()) {
      // Only providers that report themselves applicable for the false flag are offered.
      if (target.isApplicable(false)) {
        targets.add(target);
      }
    }

    return targets;
  }

  @Override
  public void readExternal(Element element) throws InvalidDataException {
    // Superclass settings are read first, then this configuration's attributes, then the owned
    // sub-objects.
    super.readExternal(element);

    final String target = element.getAttributeValue(TARGET_ATTR_NAME);
    // A missing target attribute becomes an empty string, which validation later flags as not
    // selected.
    setTarget(target != null ? target : "");

    final String programArgs = element.getAttributeValue(PROGRAM_ARGS_ATTR_NAME);
    setProgramArgs(programArgs != null ? programArgs : "");

    final String breakOnFailure = element.getAttributeValue(BREAK_ON_FAILURE_ATTR_NAME);
    // Boolean.valueOf is true only for "true", ignoring case, so a saved value such as "yes" reads
    // as false, while a missing attribute keeps the default true.
    setBreakOnFailure(breakOnFailure != null ? Boolean.valueOf(breakOnFailure) : true);

    // Sub-objects are read in the same order writeExternal writes them.
    readModule(element);
    myTestData.readExternal(element);
    myDeployTargetContext.readExternal(element);
    myAndroidDebuggerContext.readExternal(element);
  }

  @Override
  public void writeExternal(Element element) throws WriteExternalException {
    super.writeExternal(element);

    // Written even when empty, so reading the element back restores exactly the stored value.
    element.setAttribute(TARGET_ATTR_NAME, myTarget);

    element.setAttribute(PROGRAM_ARGS_ATTR_NAME, myProgramArgs);

    // Always write BREAK_ON_FAILURE_ATTR_NAME, which has default value true.
    element.setAttribute(BREAK_ON_FAILURE_ATTR_NAME, Boolean.toString(myBreakOnFailure));

    // Module, test data, deploy target and debugger settings follow the attributes, mirroring
    // readExternal.
    writeModule(element);
    myTestData.writeExternal(element);
    myDeployTargetContext.writeExternal(element);
    myAndroidDebuggerContext.writeExternal(element);
  }

  @NotNull
  public AndroidDebuggerContext getAndroidDebuggerContext() {
    return myAndroidDebuggerContext;
  }

  @NotNull
  public String getTarget() {
    return myTarget;
  }

  /**
   * No check is made here; an empty target is only caught by validate.
   */
  public void setTarget(@NotNull String target) {
    myTarget = target;
  }

  @NotNull
  public String getProgramArgs() {
    return myProgramArgs;
  }

  public void setProgramArgs(@NotNull String programArgs) {
    myProgramArgs = programArgs;
  }

  public boolean isBreakOnFailure() {
    return myBreakOnFailure;
  }

  public void setBreakOnFailure(boolean breakOnFailure) {
    // Stored as given and written back as "true" or "false" by writeExternal.
    myBreakOnFailure = breakOnFailure;
  }
}
