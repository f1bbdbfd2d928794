// IntelliJ stand-in.
package com.intellij.openapi.module;

import com.intellij.openapi.project.*;
import java.util.*;

public class ModuleManager {
  private Map<String, Module> myModules = new TreeMap<>();
  private Project myProject;
  public ModuleManager(Project project) { myProject = project; }
  private static final Map<Project, ModuleManager> INSTANCES = new HashMap<>();
  /**
   * One manager per project is kept in a static map and never released, whereas IntelliJ gets
   * ModuleManager as a project service.
   */
  public static ModuleManager getInstance(Project project) { return INSTANCES.computeIfAbsent(project, ModuleManager::new); }
  public Module newModule(String name) { Module module = new Module(myProject, name); myModules.put(name, module); return module; }
  public Module findModuleByName(String name) { return myModules.get(name); }
  public Module[] getModules() { return myModules.values().toArray(new Module[0]); }
}
