// IntelliJ stand-in.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.*;
import org.jdom.*;

public abstract class ModuleBasedConfiguration<M extends JavaRunConfigurationModule> implements RunConfiguration {
  private M myModule;
  /**
   * The factory is dropped; IntelliJ's base class keeps it.
   */
  protected ModuleBasedConfiguration(M module, ConfigurationFactory factory) { myModule = module; }
  public M getConfigurationModule() { return myModule; }
  public Project getProject() { return myModule.getProject(); }
  public int getUniqueID() { return System.identityHashCode(this); }
  public void readExternal(Element element) {}
  public void writeExternal(Element element) {}
  public void readModule(Element element) { myModule.readExternal(element); }
  public void writeModule(Element element) { myModule.writeExternal(element); }
}
