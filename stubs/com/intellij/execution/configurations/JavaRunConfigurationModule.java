// IntelliJ stand-in.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.*;
import com.intellij.openapi.project.*;
import org.jdom.*;

public class JavaRunConfigurationModule {
  private Project myProject;
  private String myModuleName;
  public JavaRunConfigurationModule(Project project, boolean classesRequired) { myProject = project; }
  public Project getProject() { return myProject; }
  public Module getModule() { return myModuleName == null ? null : ModuleManager.getInstance(myProject).findModuleByName(myModuleName); }
  public void setModule(Module module) { myModuleName = module == null ? null : module.getName(); }
  public void checkForWarning() throws RuntimeConfigurationException {
    if (getModule() == null) {
      throw new RuntimeConfigurationError(myModuleName == null ? "Module not specified" : "Module '" + myModuleName + "' not found", null);
    }
  }
  public void readExternal(Element element) {
    Element module = element.getChild("module");
    myModuleName = module == null ? null : module.getAttributeValue("name");
  }
  public void writeExternal(Element element) {
    if (myModuleName != null) element.addContent(new Element("module").setAttribute("name", myModuleName));
  }
}
