// CLion stand-in.
package com.jetbrains.cidr.execution.testing;

import com.intellij.execution.*;
import com.intellij.execution.runners.*;
import com.jetbrains.cidr.execution.*;

public interface CidrTestRunConfiguration {
  CidrTestRunConfigurationData getTestData();
  String getTestingFrameworkId();
  CidrLauncher createLauncher(ExecutionEnvironment environment);
  boolean excludeCompileBeforeLaunchOption();
  CidrCommandLineState createState(ExecutionEnvironment env, Executor executor, CidrTestScope failedTests);
  CidrRerunFailedTestsAction.CidrReturnTestProfile createTestRunProfile(CidrRerunFailedTestsAction action, CidrTestScope scope);
}
