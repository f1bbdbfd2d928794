package com.android.tools.ndk.run;

import static org.junit.Assert.*;

import com.android.ddmlib.IDevice;
import com.android.tools.idea.apk.ApkFacet;
import com.android.tools.ndk.run.crash.AndroidLLDBBreakpadIntegration;
import com.android.tools.ndk.run.editor.NativeAndroidDebuggerState;
import com.android.tools.ndk.run.lldb.*;
import com.android.tools.ndk.run.testing.*;
import com.intellij.execution.*;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.idea.Main;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess.*;
import com.jetbrains.cidr.execution.debugger.CidrStackFrame;
import com.jetbrains.cidr.execution.debugger.backend.*;
import java.io.*;
import java.nio.file.Files;
import java.util.Collections;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

// The jobs as the host main joins them; a shell script stands in for the gtest executable.
public class JobsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final String abi = new IDevice().getAbis().get(0);
  private File dir;
  private Project project;
  private AndroidGoogleTestRunConfiguration config;

  @Before
  public void setUp() throws Exception {
    dir = tmp.getRoot();
    System.setProperty("idea.log.path", dir + "/log");
    write("project.properties", "modules=app lib plain nosdk\nnosdk.platform=\napp.platform=29\napp.artifacts=hello\n" +
          "app.hello.output=build/" + abi + "/hello\napp.hello.flags=-g -flto\napp.jniLibs=jniLibs\napp.dependencies=:lib\n" +
          "lib.platform=29\nlib.artifacts=foo\nlib.foo.output=lib/" + abi + "/libfoo.so\n");
    write("build/" + abi + "/hello", "echo \"args: $*\"\necho '[  FAILED  ] A.bad (1 ms)'\nexit 1").setExecutable(true);
    write("lib/" + abi + "/libfoo.so", "");
    new File(dir, "jniLibs/" + abi).mkdirs();
    write("runConfiguration.xml", "<c target='hello' program_args='-x' break_on_failure='false' test_pattern='A.*'><module name='app'/>" +
          "<debugger type='Native'><symbol_dir path='" + dir + "/syms'/></debugger></c>");
    Main.loadPlugin();
    IDevice.getConnectedDevices().clear();
    project = Main.openProject(dir);
    config = load();
    System.setOut(new PrintStream(out, true));
    System.setErr(System.out);
  }

  private File write(String path, String text) throws IOException {
    File file = new File(dir, path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes());
    return file;
  }

  private AndroidGoogleTestRunConfiguration load() throws Exception {
    return (AndroidGoogleTestRunConfiguration)Main.loadConfiguration(project, new File(dir, "runConfiguration.xml"));
  }

  private int count(String text) {
    return out.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
  }

  private AndroidNativeDebugProcessImpl debugProcess(XDebugSession session) throws Exception {
    return (AndroidNativeDebugProcessImpl)config.getState(new DefaultDebugExecutor(), new ExecutionEnvironment()).startDebugProcess(session);
  }

  private static DebuggerDriver.StopPlace stop(VirtualFile file, boolean optimized) {
    return new DebuggerDriver.StopPlace(new CidrStackFrame(new LLFrame(optimized), () -> file));
  }

  @Test
  public void createsFromTheRegisteredTypeAndEdits() {
    AndroidGoogleTestRunConfiguration created = (AndroidGoogleTestRunConfiguration)ConfigurationType.CONFIGURATION_TYPE_EP
      .getExtensions().get(0).getConfigurationFactories()[0].createTemplateConfiguration(project);
    AndroidGoogleTestRunConfigurationEditor editor = (AndroidGoogleTestRunConfigurationEditor)config.getConfigurationEditor();
    editor.createEditor();
    editor.resetEditorFrom(config);
    editor.applyEditorTo(created);
    assertEquals("hello -x false app", created.getTarget() + " " + created.getProgramArgs() + " " + created.isBreakOnFailure() + " " +
                                       created.getConfigurationModule().getModule());
    assertEquals("[app, lib, nosdk]", config.getValidModules().toString());
  }

  @Test
  public void savesAndLoads() throws Exception {
    config.getDeployTargetContext().setTargetSelectionMode(config.getApplicableDeployTargetProviders().get(1));
    Main.save(config, new File(dir, "runConfiguration.xml"));
    AndroidGoogleTestRunConfiguration loaded = load();
    assertEquals("hello -x false app A.* show_chooser [" + dir + "/syms]", loaded.getTarget() + " " + loaded.getProgramArgs() + " " +
                 loaded.isBreakOnFailure() + " " + loaded.getConfigurationModule().getModule() + " " + loaded.getTestData().getTestPattern() + " " +
                 loaded.getDeployTargetContext().getCurrentDeployTargetProvider().getId() + " " +
                 ((NativeAndroidDebuggerState)loaded.getAndroidDebuggerContext().getAndroidDebuggerState()).getSymbolDirs());
    write("runConfiguration.xml", "<c/>");
    assertTrue(load().isBreakOnFailure());
  }

  @Test
  public void checkReportsTheTopProblem() throws Exception {
    assertEquals("OK", Main.check(config));
    IDevice.getConnectedDevices().clear();
    assertEquals("Warning: No connected devices", Main.check(config));
    config.setTarget("");
    assertEquals("Error: Target is not selected", Main.check(config));
    String[] expected = {"<module name='nosdk'/>", "No Android SDK platform is selected", "<module name='plain'/>",
                         "Module 'plain' has no Android facet", "", "Module not specified"};
    for (int i = 0; i < expected.length; i += 2) {
      write("runConfiguration.xml", "<c>" + expected[i] + "</c>");
      assertEquals("Error: " + expected[i + 1], Main.check(load()));
    }
  }

  @Test
  public void runsTheTestsOnTheDevice() throws Exception {
    config.setBreakOnFailure(true);
    Main.run(config, "run", project);
    assertEquals("args: --gtest_filter=A.* --gtest_break_on_failure -x\n[  FAILED  ] A.bad (1 ms)\nProcess finished with exit code 1\n", out.toString());
  }

  @Test
  public void rerunsOnlyTheFailedTests() throws Exception {
    Main.run(config, "rerun", project);
    assertEquals(1, count("args: --gtest_filter=A.bad -x\n"));
  }

  @Test
  public void runFailsWithoutDeviceOrTarget() throws Exception {
    IDevice.getConnectedDevices().clear();
    Main.run(config, "run", project);
    config.getDeployTargetContext().setTargetSelectionMode(config.getApplicableDeployTargetProviders().get(1));
    Main.run(config, "run", project);
    IDevice.getConnectedDevices().add(new IDevice());
    config.setTarget("nope");
    Main.run(config, "run", project);
    assertEquals("Warning: No connected devices\nError: No devices found\nWarning: No connected devices\nError: Execution finished\n" +
                 "Error: Module app has no native target 'nope'\n", out.toString());
  }

  @Test
  public void debugsWithSymbolsAndSourceMap() throws Exception {
    ApkFacet apk = new ApkFacet();
    apk.getConfiguration().getSymbolFolderPathMappings().put("/src", "/local");
    apk.getConfiguration().getSymbolFolderPathMappings().put("/same", "/same");
    apk.getConfiguration().getSymbolFolderPathMappings().put("/empty", "");
    config.getConfigurationModule().getModule().putUserData(ApkFacet.KEY, apk);
    Main.run(config, "debug", project);
    String searchPaths = "(lldb) settings append target.exec-search-paths \"" + dir;
    assertEquals(1, count("Native library hello is using compiler flags which may be debug incompatible:\n-flto: "));
    assertEquals(1, count(searchPaths + "/syms\"\n" + searchPaths + "/jniLibs/" + abi + "\"\n" + searchPaths + "/build/" + abi + "\"\n" +
                          searchPaths + "/lib/" + abi + "\"\n(lldb) settings append target.source-map \"/src\" \"/local\"\nStarting "));
    assertEquals(1, count("Loaded module: "));
    assertEquals(1, count("args: --gtest_filter=A.* -x"));
    assertEquals(1, count("stopped: 0 stops, 0 errors"));
    assertEquals(0, count("failed"));
  }

  @Test
  public void launchFailureStopsAndReportsOnce() throws Exception {
    new File(dir, "build/" + abi + "/hello").delete();
    Main.run(config, "debug", project);
    assertEquals(1, count("failed: 0 stops, 0 errors: com.intellij.execution.ExecutionException: Cannot push"));
    assertEquals(1, count("--- logcat.txt\npush "));
    XDebugSession session = new XDebugSession(project);
    AndroidNativeDebugProcessImpl process = debugProcess(session);
    process.getProcessHandler().destroyProcess();
    process.sessionInitialized();
    assertTrue(count("after stop (cancel) requested") > 0);
    assertEquals(1, count("--- logcat.txt"));
    assertTrue(session.isStopped());
  }

  @Test
  public void commandErrorsEndTheSessionAsTheirKindSays() throws Exception {
    ExecutionException[] errors = {
      new ExecutionException("crash"), new ExecutionException(new ExecutionFinishedException()),
      new ExecutionException(new ExecutionFinishedException().initCause(new ProcessCanceledException())),
      new ExecutionException(new DebuggerFatalException("fatal")), new ExecutionException("startup"), new ExecutionException("other")};
    String results = "";
    File dump = new File(AndroidLLDBBreakpadIntegration.getMinidumpDir(), "lldb.dmp");
    for (int i = 0; i < errors.length; i++) {
      XDebugSession session = new XDebugSession(project);
      AndroidNativeDebugProcessImpl process = debugProcess(session);
      AndroidLLDBDriver driver = new AndroidLLDBDriver(process, new AndroidLLDBDriverConfiguration(Collections.emptyList(), Collections.emptyMap()));
      if (i == 0) assertTrue(dump.getParentFile().mkdirs() && dump.createNewFile() && dump.setLastModified(System.currentTimeMillis()));
      process.handleCommandException(driver, i == 4 ? new DebuggerStartupCommand() : new DebuggerCommand() {}, errors[i]);
      process.handleCommandException(driver, new DebuggerCommand() {}, errors[5]);
      dump.delete();
      results += session.isStopped() + "/" + driver.getProcessHandler().getUserData(ProcessHandler.TERMINATION_REQUESTED) + " ";
    }
    assertEquals("true/null true/null true/null true/true true/null false/null ", results);
    debugProcess(new XDebugSession(project)).handleExited(3);
    assertEquals(1, count("failed: 0 stops, 1 errors: LLDB crash detected"));
    assertEquals(1, count("failed: 0 stops, 1 errors: LLDBFrontend exited with code 3"));
    assertEquals(5, count("failed: 0 stops, 1 errors: "));
    assertEquals(5, count("failed"));
  }

  @Test
  public void optimizedWarningFollowsThePausedFrame() throws Exception {
    XDebugSession session = new XDebugSession(project);
    AndroidNativeDebugProcessImpl process = debugProcess(session);
    VirtualFile a = new VirtualFile("a.cpp");
    VirtualFile b = new VirtualFile("b.cpp");
    FileEditor editorA = FileEditorManager.getInstance(project).openFile(a);
    FileEditor editorB = FileEditorManager.getInstance(project).openFile(b);
    com.intellij.openapi.util.Key<?> key = new OptimizedFileNotificationProvider().getKey();
    process.handleInterrupted(stop(a, true));
    assertNotNull(editorA.getUserData(key));
    process.handleInterrupted(stop(b, true));
    assertNull(editorA.getUserData(key));
    assertNotNull(editorB.getUserData(key));
    process.handleInterrupted(stop(b, false));
    assertNull(editorB.getUserData(key));
    process.handleInterrupted(stop(a, true));
    session.stop();
    assertNull(editorA.getUserData(key));

    process = debugProcess(new XDebugSession(project));
    process.handleInterrupted(stop(a, true));
    ((JButton)((JComponent)editorA.getUserData(key)).getComponent(1)).doClick();
    process.handleInterrupted(stop(b, true));
    assertNull(editorA.getUserData(key));
    assertNull(editorB.getUserData(key));
  }
}
