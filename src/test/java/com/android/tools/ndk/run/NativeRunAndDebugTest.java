/*
 * End-to-end tests of the native gtest run configuration. Each test writes a project description,
 * built outputs and a saved configuration into a fresh temporary folder and loads the
 * configuration through Main. System.out and System.err go into one buffer, whose exact text or
 * counted substrings the assertions check.
 */
package com.android.tools.ndk.run;

import static org.junit.Assert.*;

import com.android.ddmlib.IDevice;
import com.android.tools.ndk.run.crash.*;
import com.android.tools.ndk.run.lldb.*;
import com.android.tools.ndk.run.testing.*;
import com.intellij.execution.*;
import com.intellij.execution.configurations.*;
import com.intellij.execution.executors.*;
import com.intellij.execution.process.*;
import com.intellij.execution.runners.*;
import com.intellij.idea.Main;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.progress.*;
import com.intellij.openapi.vfs.*;
import com.intellij.xdebugger.*;
import com.jetbrains.cidr.execution.debugger.*;
import com.jetbrains.cidr.execution.debugger.CidrDebugProcess.*;
import com.jetbrains.cidr.execution.debugger.backend.*;
import java.io.*;
import java.nio.file.Files;
import java.util.Collections;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

// Runs and debugs through the host main; a shell script stands in for the gtest executable.
public class NativeRunAndDebugTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * The host's first ABI name; the output folders below are laid out under it so lookups by device
   * ABI find them.
   */
  private final String abi = new IDevice().getAbis().get(0);
  private File dir;
  private AndroidGoogleTestRunConfiguration config;

  @Before
  public void setUp() throws Exception {
    dir = tmp.getRoot();
    System.setProperty("idea.log.path", dir + "/log");
    // Four modules: app builds t with -flto, has jniLibs folder j and depends on lib; lib builds
    // f; plain has no platform entry and nosdk an empty one, which the check test expects to fail.
    write("project.properties", "modules=app lib plain nosdk\nnosdk.platform=\napp.platform=29\napp.artifacts=t\napp.t.output=b/" + abi +
          "/t\napp.t.flags=-flto\napp.jniLibs=j\napp.dependencies=:lib\nlib.platform=29\nlib.artifacts=f\nlib.f.output=l/" + abi + "/f");
    // The executable script for t prints its arguments and one failed gtest line, then exits with
    // 1.
    write("b/" + abi + "/t", "echo \"args: $*\"\necho '[  FAILED  ] A.bad (1 ms)'\nexit 1").setExecutable(true);
    // These empty files create lib's output folder and app's jniLibs ABI folder, both expected
    // among the debug test's symbol directories.
    write("l/" + abi + "/f", "");
    write("j/" + abi + "/x", "");
    // Target t, program argument -x, break on failure off, test pattern A.*, module app and symbol
    // folder s, which is never created.
    config = load("<c target='t' program_args='-x' break_on_failure='false' test_pattern='A.*'><module name='app'/>" +
                  "<debugger><symbol_dir path='" + dir + "/s'/></debugger></c>");
    // Autoflush plus stderr on the same stream keeps everything in one buffer in write order,
    // which the exact-output assertions depend on.
    System.setOut(new PrintStream(out, true));
    System.setErr(System.out);
  }

  private File write(String path, String text) throws IOException {
    new File(dir, path).getParentFile().mkdirs();
    return Files.write(new File(dir, path).toPath(), text.getBytes()).toFile();
  }

  private AndroidGoogleTestRunConfiguration load(String xml) throws Exception {
    write("c.xml", xml);
    Main.loadPlugin();
    IDevice.getConnectedDevices().clear();
    return (AndroidGoogleTestRunConfiguration)Main.loadConfiguration(Main.openProject(dir), new File(dir, "c.xml"));
  }

  private int count(String text) {
    // Counts occurrences of the literal text. Limit -1 keeps trailing empty pieces, so a match at
    // the very end still counts: "ab ab" splits on "ab" into three pieces, giving 2.
    return out.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
  }

  private void run(String command) throws Exception {
    Main.run(config, command);
  }

  private AndroidNativeDebugProcessImpl debugProcess() throws Exception {
    return (AndroidNativeDebugProcessImpl)config.getState(new DefaultDebugExecutor(), new ExecutionEnvironment())
      .startDebugProcess(new XDebugSession(config.getProject()));
  }

  private String saved(RunConfiguration configuration) throws IOException {
    Main.save(configuration, new File(dir, "c.xml"));
    return new String(Files.readAllBytes(new File(dir, "c.xml").toPath()));
  }

  @Test
  public void createsFromTheRegisteredTypeAndEdits() throws Exception {
    RunConfiguration created = ConfigurationType.CONFIGURATION_TYPE_EP.getExtensions().get(0).getConfigurationFactories()[0]
      .createTemplateConfiguration(config.getProject());
    AndroidGoogleTestRunConfigurationEditor editor = (AndroidGoogleTestRunConfigurationEditor)config.getConfigurationEditor();
    editor.createEditor();
    // The second deploy target provider, saved as show_chooser, must reach the new configuration
    // through reset and apply.
    config.getDeployTargetContext().setTargetSelectionMode(config.getApplicableDeployTargetProviders().get(1));
    editor.resetEditorFrom(config);
    editor.applyEditorTo((AndroidGoogleTestRunConfiguration)created);
    assertEquals("<configuration target=\"t\" program_args=\"-x\" break_on_failure=\"false\" deploy_target=\"show_chooser\"><module " +
                 "name=\"app\" /><debugger /></configuration> [app, lib, nosdk]", saved(created).split("\r\n")[1] + " " + config.getValidModules());
  }

  @Test
  public void savesAndLoads() throws Exception {
    String saved = saved(config);
    assertEquals(saved, saved(load(saved)));
    assertTrue(saved.contains("test_pattern=\"A.*\" deploy_target=\"connected_device\"><module name=\"app\" /><debugger><symbol_dir path"));
    // An empty configuration loads with break on failure on, so on is the default.
    assertTrue(load("<c/>").isBreakOnFailure());
  }

  @Test
  public void checkReportsTheTopProblem() throws Exception {
    String checks = Main.check(config);
    // With no device, only a warning is left; the empty target at the next step then outranks it.
    IDevice.getConnectedDevices().clear();
    checks += ", " + Main.check(config);
    config.setTarget("");
    checks += ", " + Main.check(config);
    // These XMLs set only the module, or none, and each check reports the module problem.
    for (String module : new String[]{"<module name='nosdk'/>", "<module name='plain'/>", ""}) {
      checks += ", " + Main.check(load("<c>" + module + "</c>"));
    }
    assertEquals("OK, Warning: No connected devices, Error: Target is not selected, Error: No Android SDK platform is selected, " +
                 "Error: Module 'plain' has no Android facet, Error: Module not specified", checks);
  }

  @Test
  public void runsTheTestsAndRerunsTheFailedOnesOnTheChosenDevice() throws Exception {
    config.setBreakOnFailure(true);
    // Per the expected output, rerun runs the whole A.* pattern, then again with only the failed
    // A.bad, both with the break flag before -x.
    run("rerun");
    IDevice.getConnectedDevices().clear();
    // With no devices, the run warns and stops with No devices found; with the second provider, it
    // warns and ends with Execution finished.
    run("run");
    config.getDeployTargetContext().setTargetSelectionMode(config.getApplicableDeployTargetProviders().get(1));
    run("run");
    assertEquals("args: --gtest_filter=A.* --gtest_break_on_failure -x\n[  FAILED  ] A.bad (1 ms)\nProcess finished with exit code 1\n" +
                 "args: --gtest_filter=A.bad --gtest_break_on_failure -x\n[  FAILED  ] A.bad (1 ms)\nProcess finished with exit code 1\n" +
                 "Warning: No connected devices\nError: No devices found\nWarning: No connected devices\nError: Execution finished\n", out.toString());
  }

  @Test
  public void debugsWithTheSymbolDirectoriesInOrder() throws Exception {
    run("debug");
    String path = "(lldb) settings append target.exec-search-paths \"" + dir;
    assertEquals(1, count("Native library t is using compiler flags which may be debug incompatible:\n-flto"));
    // Search path order: configured folder s, app's jniLibs ABI folder, app's output folder, then
    // lib's output folder, all before Starting.
    assertEquals(1, count(path + "/s\"\n" + path + "/j/" + abi + "\"\n" + path + "/b/" + abi + "\"\n" + path + "/l/" + abi + "\"\nStarting "));
    assertEquals(1, count("Loaded module: "));
    assertEquals(1, count("args: --gtest_filter=A.* -x"));
    assertEquals(1, count("stopped: 0 stops, 0 errors"));
  }

  @Test
  public void launchFailureStopsAndReportsOnceUnlessTheUserStopped() throws Exception {
    // Without the built target the push fails, so the debug launch reports Cannot push.
    new File(dir, "b/" + abi + "/t").delete();
    run("debug");
    AndroidNativeDebugProcessImpl process = debugProcess();
    // Destroying the handler before sessionInitialized acts as a user stop, which must add no
    // second failure report.
    process.getProcessHandler().destroyProcess();
    process.sessionInitialized();
    assertEquals(1, count("failed: 0 stops, 0 errors: com.intellij.execution.ExecutionException: Cannot push"));
    assertEquals(1, count("--- logcat.txt\npush "));
    assertTrue(process.getSession().isStopped() && count("after stop (cancel) requested") > 0);
  }

  @Test
  public void commandErrorsEndTheSessionAsTheirKindSays() throws Exception {
    // Six errors, one per fresh session, in the order of the expected results below.
    ExecutionException[] errors = {
      new ExecutionException("crash"), new ExecutionException(new ExecutionFinishedException()),
      new ExecutionException(new ExecutionFinishedException().initCause(new ProcessCanceledException())),
      new ExecutionException(new DebuggerFatalException("fatal")), new ExecutionException("startup"), new ExecutionException("other")};
    String results = "";
    File dump = new File(AndroidLLDBBreakpadIntegration.getMinidumpDir(), "lldb.dmp");
    for (int i = 0; i < errors.length; i++) {
      AndroidNativeDebugProcessImpl process = debugProcess();
      AndroidLLDBDriver driver = new AndroidLLDBDriver(process, Collections.emptyList(), Collections.emptyMap());
      // Only the first case gets a minidump dated now, so only the plain crash counts as an LLDB
      // crash; the dump is deleted after each case.
      if (i == 0) assertTrue(dump.getParentFile().mkdirs() && dump.createNewFile() && dump.setLastModified(System.currentTimeMillis()));
      // Case 4 uses a startup command; every other case uses an anonymous plain command.
      process.handleCommandException(driver, i == 4 ? new DebuggerStartupCommand() : new DebuggerCommand() {}, errors[i]);
      dump.delete();
      results += process.getSession().isStopped() + "/" + driver.getProcessHandler().getUserData(ProcessHandler.TERMINATION_REQUESTED) + " ";
    }
    // Each pair is session stopped / termination requested: only the fatal error sets the flag,
    // and only the last, plain error leaves the session running.
    assertEquals("true/null true/null true/null true/true true/null false/null ", results);
    assertEquals(1, count("failed: 0 stops, 1 errors: LLDB crash detected"));
    assertEquals(4, count("failed"));
  }

  @Test
  public void optimizedWarningFollowsThePausedFrameUntilTurnedOff() throws Exception {
    AndroidNativeDebugProcessImpl process = debugProcess();
    VirtualFile[] files = {new VirtualFile("a.cpp"), new VirtualFile("b.cpp")};
    FileEditorManager editorManager = FileEditorManager.getInstance(config.getProject());
    FileEditor[] editors = {editorManager.openFile(files[0]), editorManager.openFile(files[1])};
    com.intellij.openapi.util.Key<?> key = new OptimizedFileNotificationProvider().getKey();
    String shown = "";
    // Frames from stops below 2 get the banner in the editor of file stop % 2; stop 4 restarts the
    // session and stop 5 clicks a.cpp's Don't show again link.
    for (int stop : new int[]{0, 1, 3, 0, 4, 0, 5, 1}) {
      if (stop == 4) {
        process.getSession().stop();
        process = debugProcess();
      } else if (stop == 5) {
        ((JButton)((JComponent)editors[0].getUserData(key)).getComponent(1)).doClick();
      } else {
        VirtualFile file = files[stop % 2];
        process.handleInterrupted(new DebuggerDriver.StopPlace(new CidrStackFrame(() -> stop < 2, () -> file)));
      }
      shown += (editors[0].getUserData(key) != null ? "a" : "") + (editors[1].getUserData(key) != null ? "b" : "") + " ";
    }
    // Trace: 0 shows a, 1 moves it to b, 3 clears it, 0 shows a, the restart clears it, 0 shows a,
    // the click leaves a's banner up, and the final 1 shows nothing anywhere.
    assertEquals("a b  a  a a  ", shown);
  }
}
