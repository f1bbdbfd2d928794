/*
 * Drives an Android native debug session through the CIDR debugger. Subclasses supply
 * prepareTarget. Loading pushes files to the device first, and starting tells the session starter
 * once the base start succeeds. Launch and command failures stop the session and send one usage
 * report, since every report goes through the one-shot reportSessionEnd flag, the stop count and
 * the error count. Static helpers walk a module's native libraries, and those of its project
 * dependencies, to collect symbol directories, source path mappings and warnings about risky
 * compiler flags. A session listener marks editors that show a frame from optimized code.
 */
package com.android.tools.ndk.run;

import com.android.builder.model.AndroidArtifact;
import com.android.builder.model.AndroidLibrary;
import com.android.builder.model.Dependencies;
import com.android.builder.model.NativeArtifact;
import com.android.builder.model.NativeFile;
import com.android.builder.model.NativeFolder;
import com.android.builder.model.NativeLibrary;
import com.android.builder.model.NativeSettings;
import com.android.builder.model.SourceProvider;
import com.android.sdklib.devices.Abi;
import com.android.tools.idea.apk.ApkFacet;
import com.android.tools.idea.debug.AndroidNativeDebugProcess;
import com.android.tools.idea.gradle.plugin.AndroidPluginGeneration;
import com.android.tools.idea.gradle.project.model.AndroidModuleModel;
import com.android.tools.idea.gradle.project.model.NdkModuleModel;
import com.android.tools.idea.gradle.util.GradleUtil;
import com.android.tools.idea.run.ConsolePrinter;
import com.android.tools.idea.stats.AndroidStudioUsageTracker;
import com.android.tools.ndk.run.crash.AndroidLLDBBreakpadIntegration;
import com.android.tools.ndk.run.crash.CrashLoggingEvent;
import com.android.tools.ndk.run.editor.NativeAndroidDebuggerState;
import com.android.tools.ndk.run.lldb.AndroidLLDBDriver;
import com.android.tools.ndk.run.lldb.AndroidLLDBDriverConfiguration;
import com.android.tools.ndk.run.lldb.LLDBUsageTracker;
import com.android.tools.ndk.run.lldb.SessionStarter;
import com.android.utils.FileUtils;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.io.Files;
import com.intellij.diagnostic.LogEventException;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionFinishedException;
import com.intellij.execution.filters.TextConsoleBuilder;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.diagnostic.Attachment;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.EditorNotifications;
import com.intellij.util.ExceptionUtil;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.frame.XStackFrame;
import com.jetbrains.cidr.execution.RunParameters;
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess;
import com.jetbrains.cidr.execution.debugger.CidrStackFrame;
import com.jetbrains.cidr.execution.debugger.backend.DebuggerDriver;
import com.jetbrains.cidr.execution.debugger.backend.DebuggerFatalException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.android.facet.AndroidFacet;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AndroidNativeDebugProcessImpl extends CidrDebugProcess implements AndroidNativeDebugProcess {
  private static final Logger LOG = Logger.getInstance(AndroidNativeDebugProcessImpl.class);
  private static final boolean ENABLE_ATTACH_ERROR_REPORTING = true;
  private static final boolean ADD_IDEA_LOG_TO_ERROR_REPORTS = false;

  // clang-format off
  private static final Map<String, String> DANGEROUS_COMPILER_FLAGS =
      ImmutableMap.of(
          "-flto", "Combining -flto with -g is currently experimental and expected to produce unexpected results",
          "-Wl,--gc-sections", "can remove unused functions, breaking expression evaluation");
  // clang-format on

  private final ConsolePrinter myPrinter;
  /**
   * Pushes files before the target is prepared, and is told when the session has started. It also
   * supplies device logs and device info for launch failure reports.
   */
  private final SessionStarter mySessionStarter;
  /**
   * Finished on both the load failure path and, through doStartTarget's finally, on every start
   * outcome.
   */
  protected final ProgressReporter myProgressReporter;
  /**
   * Identifies this session in every LLDBUsageTracker report.
   */
  private final String mySessionId;

  /**
   * Incremented in handleInterrupted and sent with every usage report.
   */
  private long myStops = 0;
  /**
   * Counts command exceptions and nonzero frontend exits; it is sent with every usage report.
   */
  private long myErrors = 0;
  /**
   * Read and set only inside the synchronized reportSessionEnd, so at most one stopped or failed
   * report goes out per session.
   */
  private boolean myReportedSessionEnd = false;

  static {
    // Check for breakpad minidumps left by past LLDB crashes
    AndroidLLDBBreakpadIntegration.checkForStaleMinidumps();
  }

  /**
   * Stores the collaborators and registers the optimized-code listener, which holds per-session
   * editor state.
   */
  protected AndroidNativeDebugProcessImpl(
      @NotNull String sessionId,
      @NotNull RunParameters parameters,
      @NotNull XDebugSession session,
      @NotNull TextConsoleBuilder consoleBuilder,
      @NotNull ConsolePrinter printer,
      @NotNull SessionStarter sessionStarter,
      @NotNull ProgressReporter progressReporter)
      throws ExecutionException {
    super(parameters, session, consoleBuilder);
    mySessionId = sessionId;
    myPrinter = printer;
    mySessionStarter = sessionStarter;
    myProgressReporter = progressReporter;

    session.addSessionListener(new WarnIfOptimizedListener());
  }

  /**
   * Pushes files before prepareTarget runs, so the target can rely on them being on the device.
   * Failures are converted by handleLaunchException and rethrown.
   */
  @Override
  protected @NotNull DebuggerDriver.Inferior doLoadTarget(@NotNull DebuggerDriver driver)
      throws ExecutionException {
    try {
      mySessionStarter.pushFilesToDevice();

      return prepareTarget(driver);
    } catch (ExecutionException launchException) {
      // doStartTarget's finally never runs when loading fails, so the progress reporter is
      // finished here.
      myProgressReporter.finish();
      throw handleLaunchException(launchException);
    }
  }

  /**
   * Process handler notifications are started only after the base class has initialized the
   * session.
   */
  @Override
  public void sessionInitialized() {
    super.sessionInitialized();

    getProcessHandler().startNotify();
  }

  /**
   * Method which actually transfers debugger to run target
   *
   * @param driver
   * @return child process Inferior used for ensuring the process was started up properly
   */
  protected abstract DebuggerDriver.Inferior prepareTarget(@NotNull DebuggerDriver driver)
      throws ExecutionException;

  /**
   * Returns the base class result unchanged. sessionStarted is called only when that base start
   * did not throw.
   */
  @Override
  protected long doStartTarget(@NotNull DebuggerDriver.Inferior inferior) throws ExecutionException {
    try {
      long ret = super.doStartTarget(inferior);

      mySessionStarter.sessionStarted();
      LOG.info("Launch has been completed");
      return ret;
    } catch (ExecutionException launchException) {
      throw handleLaunchException(launchException);
    } finally {
      // Runs on success and on failure, so the progress display always ends once start is
      // attempted.
      myProgressReporter.finish();
    }
  }

  /**
   * Returns the exception for the caller to throw rather than throwing it, so callers keep their
   * own control flow. A stop the user requested is the one case that throws directly. That path
   * skips the session stop, the console message and usage reporting.
   */
  private LogEventException handleLaunchException(@NotNull ExecutionException launchException) throws ExecutionException {
    Boolean userRequestedTermination = getProcessHandler().getUserData(ProcessHandler.TERMINATION_REQUESTED);
    // A null value means termination was never requested, and the code then goes on to the failure
    // path.
    if (userRequestedTermination != null) {
      if (userRequestedTermination) {
        throw new ExecutionException("Launch native debugger exception after stop (cancel) requested", launchException);
      }
    }

    // Stop this debugging session.
    getSession().stop();

    // The launch message is written to the log and to the console's stderr before reporting.
    LOG.warn(launchException);
    myPrinter.stderr(launchException.getMessage());

    // Only the first end-of-session report wins, so a launch failure after another end report is
    // not counted twice.
    if (reportSessionEnd()) {
      reportFatalError(launchException);
    }

    // Device log files become attachments on the returned crash logging event, along with device
    // info.
    List<Attachment> logs = mySessionStarter.getLogFilesFromDevice();

    return new CrashLoggingEvent(launchException.getMessage(), launchException, logs, AndroidStudioUsageTracker.deviceToDeviceInfo(mySessionStarter.getDevice()), launchException.toString()).makeException();
  }

  @NotNull
  private static Attachment getIdeaLog() {
    File logFile = new File(PathManager.getLogPath(), "idea.log");
    String content;

    try {
      content = FileUtil.loadFile(logFile);
      int logTailSize = 100_000;
      if (content.length() > logTailSize) {
        content = content.substring(content.length() - logTailSize);
      }
    } catch (IOException e) {
      content = e.toString();
    }

    return new Attachment(logFile.getPath(), content);
  }

  /**
   * Builds names from Abi.toString. They are compared with native output folder names and with
   * NativeLibrary.getAbi values.
   */
  @NotNull
  private static Set<String> getAbiNameSet(@NotNull List<Abi> abis) {
    Set<String> abiNames = Sets.newHashSetWithExpectedSize(abis.size());
    for (Abi abi : abis) {
      abiNames.add(abi.toString());
    }

    return abiNames;
  }

  /**
   * Visits native code from three sources: artifacts of the NDK model, libraries the COMPONENT
   * plugin generation reports, and recursively each project dependency. A module reached through
   * several dependency paths is visited each time, and callers that use sets absorb the repeats.
   */
  private static void visitNativeLibraries(
      @NotNull Module module,
      @NotNull Set<String> abiNames,
      @NotNull NativeLibraryVisitor visitor) {
    NdkModuleModel ndkModuleModel = NdkModuleModel.get(module);

    if (ndkModuleModel != null) {
      NdkModuleModel.NdkVariant variant = ndkModuleModel.getSelectedVariant();
      Collection<NativeArtifact> nativeArtifacts = variant.getArtifacts();
      for (NativeArtifact nativeArtifact : nativeArtifacts) {
        File artifactOutputFile = nativeArtifact.getOutputFile();

        // Artifacts whose output file does not exist yet are skipped entirely.
        if (artifactOutputFile.exists()) {
          // The ABI is taken from the output's parent folder name. For example, .../x86/libfoo.so
          // is visited only if "x86" is among abiNames.
          String abi = artifactOutputFile.getParentFile().getName();
          if (abiNames.contains(abi)) {
            visitor.visit(ndkModuleModel, nativeArtifact);
          }
        }
      }
    }

    AndroidModuleModel androidModel = AndroidModuleModel.get(module);
    if (androidModel == null) return;

    AndroidArtifact androidArtifact = androidModel.getSelectedVariant().getMainArtifact();

    // Only this plugin generation has its artifact's native library list read.
    if (AndroidPluginGeneration.find(module) == AndroidPluginGeneration.COMPONENT) {
      Collection<NativeLibrary> nativeLibraries = androidArtifact.getNativeLibraries();
      if (nativeLibraries != null) {
        for (NativeLibrary library : nativeLibraries) {
          if (abiNames.contains(library.getAbi())) {
            visitor.visit(library);
          }
        }
      }
    }

    Dependencies dependencies = androidArtifact.getDependencies();
    for (AndroidLibrary lib : dependencies.getLibraries()) {
      // Now recursively check the Modules, if we have Projects instead of AARs
      String projectName = lib.getProject();

      // A null project name is an AAR dependency, which is not followed.
      if (projectName != null) {
        Module depModule = GradleUtil.findModuleByGradlePath(module.getProject(), projectName);

        if (depModule != null) {
          AndroidFacet moduleFacet = AndroidFacet.getInstance(depModule);
          if (moduleFacet != null) {
            AndroidModuleModel moduleModel = AndroidModuleModel.get(moduleFacet);

            // Recursion happens only for dependency modules that have an Android facet and an
            // Android model. The recursive call then checks the NDK model itself.
            if (moduleModel != null) {
              visitNativeLibraries(depModule, abiNames, visitor);
            }
          }
        }
      }
    }
  }

  /**
   * Returns an empty map when the module has no APK facet.
   */
  @NotNull
  public static Map<String, String> getSourceMap(@NotNull AndroidFacet facet) {
    Map<String, String> sourceMap = new HashMap<>();

    ApkFacet apkFacet = ApkFacet.getInstance(facet.getModule());
    if (apkFacet != null) {
      for (Map.Entry<String, String> entry : apkFacet.getConfiguration().getSymbolFolderPathMappings().entrySet()) {
        // Skip empty and identity mappings
        if (!entry.getValue().isEmpty() && !entry.getKey().equals(entry.getValue())) {
          sourceMap.put(entry.getKey(), entry.getValue());
        }
      }
    }

    return sourceMap;
  }

  /**
   * Collects directories in a fixed order that a LinkedHashSet keeps: user-configured debugger
   * dirs, APK facet symbol folders for the ABIs, jniLibs/<abi> folders, then native library
   * outputs. Each duplicate keeps its first position.
   */
  @NotNull
  public static Collection<File> getSymbolsDir(
      @NotNull AndroidFacet facet,
      @NotNull NativeAndroidDebuggerState debuggerState,
      @NotNull List<Abi> abis) {
    Set<File> symDirs = Sets.newLinkedHashSet();

    addSymbolDirectories(symDirs, debuggerState.getSymbolDirs());

    ApkFacet apkFacet = ApkFacet.getInstance(facet.getModule());
    if (apkFacet != null) {
      addSymbolDirectories(symDirs, apkFacet.getConfiguration().getDebugSymbolFolderPaths(abis));
    }

    AndroidModuleModel androidModel = AndroidModuleModel.get(facet);
    if (androidModel != null) {
      // Checks {@SourceProvider}s for jniLibs directories
      for (SourceProvider sourceProvider : androidModel.getActiveSourceProviders()) {
        for (File jniLib : sourceProvider.getJniLibsDirectories()) {
          if (jniLib.exists()) {
            for (Abi abi : abis) {
              // For example, jniLibs plus ABI x86 gives jniLibs/x86, which is added only if it
              // exists.
              File abiJniLib = new File(jniLib, abi.toString());

              if (abiJniLib.exists()) {
                symDirs.add(abiJniLib);
              }
            }
          }
        }
      }
    }

    visitNativeLibraries(facet.getModule(), getAbiNameSet(abis), new NativeLibraryVisitor() {
      @Override
      public void visit(@NotNull NativeLibrary library) {
        // Component libraries contribute their own debuggable folders rather than their output
        // location.
        symDirs.addAll(library.getDebuggableLibraryFolders());
      }

      @Override
      public void visit(@NotNull NdkModuleModel ndkModuleModel, @NotNull NativeArtifact artifact) {
        // NDK artifacts contribute the folder holding the built library, which is the same folder
        // whose name matched the ABI.
        symDirs.add(artifact.getOutputFile().getParentFile());
      }
    });

    return symDirs;
  }

  /**
   * Each configured path is added even if it does not exist. Every directory under it, itself
   * included, that directly holds .so or .dwo files is added too.
   */
  private static void addSymbolDirectories(@NotNull Set<File> symDirs, @NotNull Iterable<String> paths) {
    for (String path : paths) {
      File dir = new File(FileUtils.toSystemDependentPath(path));
      symDirs.add(dir);

      FileFilter symbolFileFilter = f -> {
        // The extension is lowercased, so "LIB.SO" also matches.
        String extension = Files.getFileExtension(f.getName()).toLowerCase();
        return extension.equals("so") || extension.equals("dwo");
      };

      // Recursively find directories containing symbol files and add them to the search list.
      Files.fileTreeTraverser()
          .preOrderTraversal(dir)
          .filter(subdir -> {
            if (subdir == null) return false;
            if (!subdir.isDirectory()) return false;

            // listFiles returns null for a non-directory or on an I/O error, and that is treated
            // as no symbol files.
            File[] files = subdir.listFiles(symbolFileFilter);
            return files != null && files.length != 0;
          })
          .copyInto(symDirs);
    }
  }

  /**
   * Only warns, on the console's stderr and in the log. It never blocks the launch.
   */
  public static void verifyNativeModel(
      @NotNull AndroidFacet facet,
      @NotNull List<Abi> abis,
      @NotNull ConsolePrinter printer) {
    visitNativeLibraries(facet.getModule(), getAbiNameSet(abis), new NativeLibraryVisitor() {
      @Override
      public void visit(@NotNull NativeLibrary nativeLibrary) {
        // C and C++ flags are merged into one set, so a flag in both is checked once.
        Set<String> compilerFlags = Sets.newHashSet();
        compilerFlags.addAll(nativeLibrary.getCCompilerFlags());
        compilerFlags.addAll(nativeLibrary.getCppCompilerFlags());

        verifyCompilerFlags(nativeLibrary.getName(), compilerFlags);
      }

      @Override
      public void visit(@NotNull NdkModuleModel ndkModuleModel, @NotNull NativeArtifact nativeArtifact) {
        Set<String> compilerFlags = Sets.newHashSet();
        for (NativeFile nativeFile : nativeArtifact.getSourceFiles()) {
          NativeSettings settings = ndkModuleModel.findSettings(nativeFile.getSettingsName());

          // A missing settings name skips that file with a warning instead of failing
          // verification.
          if (settings == null) {
            LOG.warn(String.format("Cannot find settings \"%s\" for native file \"%s\"", nativeFile.getSettingsName(), nativeFile.getFilePath()));
            continue;
          }

          compilerFlags.addAll(settings.getCompilerFlags());
        }

        for (NativeFolder nativeFolder : nativeArtifact.getSourceFolders()) {
          // Map values are settings names looked up the same way as per-file settings names.
          for (Map.Entry<String, String> setting : nativeFolder.getPerLanguageSettings().entrySet()) {
            NativeSettings settings = ndkModuleModel.findSettings(setting.getValue());
            if (settings == null) {
              LOG.warn(String.format("Cannot find settings \"%s\" for native folder \"%s\"",
                                     setting.getValue(),
                                     nativeFolder.getFolderPath()));
              continue;
            }

            compilerFlags.addAll(settings.getCompilerFlags());
          }
        }

        verifyCompilerFlags(nativeArtifact.getName(), compilerFlags);
      }

      // Matching is by exact string, so "-flto=thin" would not count as "-flto". One header line
      // is printed per library, followed by a line for each flag found.
      private void verifyCompilerFlags(@NotNull String libraryName, @NotNull Collection<String> compilerFlags) {
        Map<String, String> foundDangerousFlags = Maps.newHashMap();

        for (Map.Entry<String, String> flag : DANGEROUS_COMPILER_FLAGS.entrySet()) {
          if (compilerFlags.contains(flag.getKey())) {
            foundDangerousFlags.put(flag.getKey(), flag.getValue());
          }
        }

        if (!foundDangerousFlags.isEmpty()) {
          String mainWarning = String.format("Native library %s is using compiler flags which may be debug incompatible:", libraryName);
          printer.stderr(mainWarning);
          LOG.warn(mainWarning);

          for (Map.Entry<String, String> flag : foundDangerousFlags.entrySet()) {
            String flagWarning = String.format("%s: %s", flag.getKey(), flag.getValue());
            printer.stderr(flagWarning);
            LOG.warn(flagWarning);
          }
        }
      }
    });
  }

  /**
   * Checks run in order: an LLDB crash, then a finished session, then a startup or fatal error.
   * Any other exception is only logged.
   */
  @Override
  protected void handleCommandException(@NotNull DebuggerDriver driver,
                                        @NotNull DebuggerCommand command,
                                        @NotNull ExecutionException exception) {
    ++myErrors; // Every command exception is counted as an error.

    // The driver is cast without a check, so this method assumes AndroidLLDBDriver.
    if (AndroidLLDBBreakpadIntegration.checkForCrashes((AndroidLLDBDriver)driver)) {
      if (reportSessionEnd()) {
        reportLldbCrash();
      }

      // The session stops even when an earlier end report has already been sent.
      getSession().stop();
      // Don't perform default error handling if the errors were caused by an lldb crash
      return;
    }

    // A finished session is reported as a failure unless it was cancelled
    if (ExceptionUtil.causedBy(exception, ExecutionFinishedException.class)) {
      // Cancellation suppresses the failure report, but the session is still stopped below.
      if (!ExceptionUtil.causedBy(exception, ProcessCanceledException.class)) {
        LOG.info(exception);
        if (reportSessionEnd()) {
          reportFatalError(exception);
        }
      }
      getSession().stop();
      return;
    }

    boolean isFatalError = ExceptionUtil.causedBy(exception, DebuggerFatalException.class);
    // Any exception in a startup command is handled like a fatal one. Only the fatal kind also
    // destroys the driver's process.
    if (command instanceof CidrDebugProcess.DebuggerStartupCommand || isFatalError) {
      if (reportSessionEnd()) {
        reportFatalError(exception);
      }

      LOG.error(exception);
      printlnToConsole(exception.getMessage());
      if (isFatalError) {
        driver.getProcessHandler().destroyProcess();
      }

      getSession().stop();
    } else {
      // Log and otherwise ignore non-fatal error
      LOG.warn("Non-fatal exception during native debugging", exception);
    }
  }

  /**
   * Adds one progress step for each module name, in list order.
   */
  public void handleModulesLoaded(@NotNull List<String> modules) {
    for (String module : modules) {
      myProgressReporter.step("Loaded module: " + module);
    }
  }

  /**
   * Counts the stop before delegating, so reports sent during the base handling already include
   * it.
   */
  @Override
  public void handleInterrupted(@NotNull DebuggerDriver.StopPlace stopPlace) {
    ++myStops;
    super.handleInterrupted(stopPlace);
  }

  private void reportFatalError(@NotNull Throwable e) {
    LLDBUsageTracker.sessionFailed(e, mySessionId, myStops, myErrors);
  }

  private void reportLldbCrash() {
    LLDBUsageTracker.sessionFailed("LLDB crash detected", mySessionId, myStops, myErrors);
  }

  /**
   * A synchronized test-and-set. The first caller gets true and claims the single report, and
   * every later caller gets false.
   */
  private synchronized boolean reportSessionEnd() {
    if (myReportedSessionEnd) {
      return false;
    }
    else {
      myReportedSessionEnd = true;
      return true;
    }
  }

  /**
   * A normal target finish is reported as stopped, unless a failure was reported first.
   */
  @Override
  public void handleTargetFinished(int code, @Nullable String description) {
    super.handleTargetFinished(code, description);

    if (reportSessionEnd()) {
      LLDBUsageTracker.sessionStopped(mySessionId, myStops, myErrors);
    }
  }

  @Override
  public void handleTargetTerminated() {
    super.handleTargetTerminated();

    if (reportSessionEnd()) {
      LLDBUsageTracker.sessionStopped(mySessionId, myStops, myErrors);
    }
  }

  /**
   * Exit code 0 is reported as stopped. Any other code counts one more error before the failure
   * report, so that report includes it.
   */
  @Override
  public void handleExited(int code) {
    LOG.info("LLDBFrontend exited with code " + code);
    super.handleExited(code);

    if (reportSessionEnd()) {
      if (code == 0) {
        LLDBUsageTracker.sessionStopped(mySessionId, myStops, myErrors);
      }
      else {
        ++myErrors;
        LLDBUsageTracker.sessionFailed("LLDBFrontend exited with code " + code, mySessionId, myStops, myErrors);
      }
    }
  }

  // Shows and hides the optimized-code warning on the editors of the current frame's file.
  private class WarnIfOptimizedListener implements XDebugSessionListener {

    /**
     * Holds the file and the editors marked for it. Equality compares the editor arrays element by
     * element, so a fresh array of the same editors counts as equal.
     */
    private class Data {
      public final VirtualFile file;
      public final FileEditor[] editors;

      public Data(VirtualFile file, FileEditor[] editors) {
        this.file = file;
        this.editors = editors;
      }

      @Override
      public boolean equals(Object obj) {
        if (!(obj instanceof Data)) {
          return false;
        }

        Data other = (Data)obj;

        return Objects.equals(file, other.file) && Arrays.equals(editors, other.editors);
      }

      @Override
      public int hashCode() {
        // The file is never null here, because getData builds Data only from a non-null source
        // position.
        int result = file.hashCode();
        result = 31 * result + Arrays.hashCode(editors);
        return result;
      }
    }

    /**
     * The editors currently carrying the warning, or null when none do.
     */
    private Data myData = null;

    @Override
    public void sessionPaused() {
      update();
    }

    @Override
    public void sessionResumed() {}

    @Override
    public void sessionStopped() {
      // Clears the marks when the session stops, so the warning does not outlive the session.
      updateData(myData, null);
      myData = null;
    }

    @Override
    public void stackFrameChanged() {
      update();
    }

    /**
     * A null configuration removes the warning, and a non-null one sets it. Notifications are then
     * refreshed for the file.
     */
    private void updateData(@Nullable Data data, @Nullable AndroidLLDBDriverConfiguration configuration) {
      if (data == null) {
        return;
      }

      for (FileEditor editor : data.editors) {
        editor.putUserData(OptimizedFileNotificationProvider.WARNING_KEY, configuration);
      }

      EditorNotifications.getInstance(getProject()).updateNotifications(data.file);
    }

    /**
     * Returns null if the warning is disabled, if there is no frame, if the frame has no source
     * position, or if the frame is not optimized.
     */
    private Data getData() {
      AndroidLLDBDriverConfiguration configuration = (AndroidLLDBDriverConfiguration)myRunParameters.getDebuggerDriverConfiguration();
      if (!configuration.isOptimizedWarningEnabled()) {
        return null;
      }

      XStackFrame frame = getSession().getCurrentStackFrame();
      if (frame == null) {
        return null;
      }

      XSourcePosition position = frame.getSourcePosition();
      if (position == null) {
        return null;
      }

      // The cast assumes every frame in this session is a CidrStackFrame.
      if (!((CidrStackFrame)frame).getFrame().getOptimized()) {
        return null;
      }

      return new Data(position.getFile(), FileEditorManager.getInstance(getProject()).getAllEditors(position.getFile()));
    }

    /**
     * Skips the work when nothing changed. Otherwise the old marks are cleared before the new ones
     * are set, because doing it the other way round would erase new marks on editors that both
     * sets share.
     */
    private void update() {
      Data newData = getData();

      if (Objects.equals(myData, newData)) {
        return;
      }

      updateData(myData, null);
      updateData(newData, (AndroidLLDBDriverConfiguration)myRunParameters.getDebuggerDriverConfiguration());
      myData = newData;
    }
  }

  /**
   * Receives component plugin libraries through one method and NDK model artifacts through the
   * other. Each caller handles both.
   */
  private interface NativeLibraryVisitor {
    void visit(@NotNull NativeLibrary library);
    void visit(@NotNull NdkModuleModel ndkModuleModel, @NotNull NativeArtifact artifact);
  }
}
