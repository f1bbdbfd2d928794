// Stand-in for the host IDE.
package com.intellij.idea;

import com.android.builder.model.*;
import com.android.ddmlib.IDevice;
import com.android.tools.idea.gradle.project.model.*;
import com.intellij.diagnostic.LogEventException;
import com.intellij.execution.*;
import com.intellij.execution.configurations.*;
import com.intellij.execution.executors.*;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.cidr.execution.CidrCommandLineState;
import com.jetbrains.cidr.execution.testing.*;
import com.jetbrains.cidr.execution.testing.google.CidrGoogleTestCommandLineState;
import java.io.*;
import java.util.*;
import javax.swing.JOptionPane;
import org.jdom.*;
import org.jdom.input.SAXBuilder;
import org.jdom.output.*;
import org.jetbrains.android.facet.AndroidFacet;

/**
 * Unlike the IDE's launcher, main takes a command and a project folder, builds the project from
 * project.properties, reads runConfiguration.xml and then checks, edits or runs that one
 * configuration.
 */
public class Main {
  private static boolean ourPluginLoaded;

  public static void main(String[] args) throws Exception {
    File file = new File(args[1], "runConfiguration.xml");
    loadPlugin();
    RunConfiguration configuration = loadConfiguration(openProject(new File(args[1])), file);
    if (args[0].equals("check")) System.out.println(check(configuration));
    else if (args[0].equals("edit")) edit(configuration, file);
    else run(configuration, args[0]);
  }

  public static void loadPlugin() throws Exception {
    if (ourPluginLoaded) return;
    ourPluginLoaded = true;
    for (Object points : new SAXBuilder().build(Main.class.getResource("/META-INF/plugin.xml")).getRootElement().getChildren()) {
      for (Object extension : ((Element)points).getChildren()) {
        Element element = (Element)extension;
        ExtensionPointName.register(((Element)points).getAttributeValue("defaultExtensionNs") + "." + element.getName(),
            Class.forName(element.getAttributeValue("implementation")).newInstance());
      }
    }
  }

  // The modules that project.properties describes, as a sync gives them; this machine is the device.
  public static Project openProject(File dir) throws IOException {
    Properties properties = new Properties();
    try (Reader reader = new FileReader(new File(dir, "project.properties"))) {
      properties.load(reader);
    }
    Project project = new Project();
    for (String name : list(properties, "modules")) {
      Module module = ModuleManager.getInstance(project).newModule(name);
      String platform = properties.getProperty(name + ".platform");
      if (platform == null) continue;
      module.putUserData(AndroidFacet.KEY, new AndroidFacet(module, platform.isEmpty() ? null : platform));
      List<NativeArtifact> artifacts = new ArrayList<>();
      Map<String, NativeSettings> settings = new HashMap<>();
      for (String artifactName : list(properties, name + ".artifacts")) {
        List<String> flags = list(properties, name + "." + artifactName + ".flags");
        settings.put(artifactName, () -> flags);
        artifacts.add(new NativeArtifact(artifactName, new File(dir, properties.getProperty(name + "." + artifactName + ".output")), Collections.emptyList(),
            Collections.singletonList(new NativeFolder(new File(dir, name), Collections.singletonMap("c++", artifactName)))));
      }
      module.putUserData(NdkModuleModel.KEY, new NdkModuleModel(artifacts, settings));
      List<AndroidLibrary> libraries = new ArrayList<>();
      for (String path : list(properties, name + ".dependencies")) libraries.add(() -> path);
      List<File> jniLibs = new ArrayList<>();
      for (String path : list(properties, name + ".jniLibs")) jniLibs.add(new File(dir, path));
      AndroidArtifact artifact = () -> () -> libraries;
      module.putUserData(AndroidModuleModel.KEY, new AndroidModuleModel(() -> artifact, Collections.singletonList(() -> jniLibs)));
    }
    IDevice.getConnectedDevices().add(new IDevice());
    return project;
  }

  private static List<String> list(Properties properties, String key) {
    String value = properties.getProperty(key, "").trim();
    return value.isEmpty() ? Collections.emptyList() : Arrays.asList(value.split("\\s+"));
  }

  public static RunConfiguration loadConfiguration(Project project, File file) throws Exception {
    RunConfiguration configuration = ConfigurationType.CONFIGURATION_TYPE_EP.getExtensions().get(0).getConfigurationFactories()[0]
      .createTemplateConfiguration(project);
    configuration.readExternal(new SAXBuilder().build(file).getRootElement());
    return configuration;
  }

  public static void save(RunConfiguration configuration, File file) throws IOException {
    Element element = new Element("configuration");
    configuration.writeExternal(element);
    try (Writer writer = new FileWriter(file)) {
      new XMLOutputter().output(new Document(element), writer);
    }
  }

  public static String check(RunConfiguration configuration) {
    try {
      configuration.checkConfiguration();
      return "OK";
    } catch (RuntimeConfigurationException e) {
      return (e instanceof RuntimeConfigurationError ? "Error: " : "Warning: ") + e.getMessage();
    }
  }

  private static void edit(RunConfiguration configuration, File file) throws IOException {
    SettingsEditor<RunConfiguration> editor = (SettingsEditor<RunConfiguration>)configuration.getConfigurationEditor();
    editor.resetEditorFrom(configuration);
    if (JOptionPane.showConfirmDialog(null, editor.createEditor(), ConfigurationType.CONFIGURATION_TYPE_EP.getExtensions().get(0).getDisplayName(), 2) == 0) {
      editor.applyEditorTo(configuration);
      save(configuration, file);
    }
  }

  // Refuses a configuration with an error, as the IDE does.
  public static void run(RunConfiguration configuration, String command) throws Exception {
    String problem = check(configuration);
    if (problem.startsWith("Error")) {
      System.out.println(problem);
      return;
    }
    ExecutionEnvironment env = new ExecutionEnvironment();
    Executor executor = command.equals("debug") ? new DefaultDebugExecutor() : new Executor() {};
    try {
      CidrCommandLineState state = configuration.getState(executor, env);
      if (command.equals("debug")) {
        state.startDebugProcess(new XDebugSession(configuration.getProject())).sessionInitialized();
        return;
      }
      runProcess(state);
      CidrTestScope failedTests = ((CidrGoogleTestCommandLineState)state).getFailedTests();
      if (command.equals("rerun") && !failedTests.getTestPattern().isEmpty()) {
        runProcess(((CidrTestRunConfiguration)configuration).createTestRunProfile(new CidrRerunFailedTestsAction(), failedTests).getState(executor, env));
      }
    } catch (ExecutionException e) {
      System.out.println("Error: " + e.getMessage());
    } catch (LogEventException e) {
      System.out.println("Error: " + e.getMessage());
      e.getLogMessage().getAttachments().forEach(attachment -> System.out.println("--- " + attachment.getPath() + "\n" + attachment.getDisplayText()));
    }
  }

  private static void runProcess(CidrCommandLineState state) throws ExecutionException {
    ProcessHandler handler = state.startProcess();
    handler.addProcessListener(System.out::println);
    handler.startNotify();
    System.out.println("Process finished with exit code " + handler.getExitCode());
  }
}
