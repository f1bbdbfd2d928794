// IntelliJ stand-in.
package com.intellij.execution.configurations;

import com.intellij.openapi.extensions.*;

public interface ConfigurationType {
  ExtensionPointName<ConfigurationType> CONFIGURATION_TYPE_EP = new ExtensionPointName<>("com.intellij.configurationType");
  String getDisplayName();
  ConfigurationFactory[] getConfigurationFactories();
}
