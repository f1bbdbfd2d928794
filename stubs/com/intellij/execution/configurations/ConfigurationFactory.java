// IntelliJ stand-in.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.*;

public abstract class ConfigurationFactory {
  /**
   * Ignores the type, which IntelliJ's factory keeps.
   */
  protected ConfigurationFactory(ConfigurationType type) {}
  public abstract RunConfiguration createTemplateConfiguration(Project project);
}
