/*
 * Registers the Android Native Google Test run configuration type with a single factory. Its
 * template configurations are new AndroidGoogleTestRunConfiguration objects bound to the project
 * and that factory.
 */
package com.android.tools.ndk.run.testing;

import com.intellij.execution.configurations.*;
import com.intellij.openapi.project.*;
import org.jetbrains.annotations.*;

public class AndroidGoogleTestRunConfigurationType implements ConfigurationType {
  private final ConfigurationFactory myFactory = new ConfigurationFactory(this) {
    @NotNull
    @Override
    public RunConfiguration createTemplateConfiguration(@NotNull Project project) {
      return new AndroidGoogleTestRunConfiguration(project, this);
    }
  };

  @NotNull
  @Override
  public String getDisplayName() {
    return "Android Native Google Test";
  }

  @NotNull
  @Override
  public ConfigurationFactory[] getConfigurationFactories() {
    // A fresh array each call, holding the same factory.
    return new ConfigurationFactory[]{myFactory};
  }
}
