// CLion stand-in.
package com.jetbrains.cidr.execution.testing.google;

import com.intellij.execution.*;
import com.intellij.execution.process.*;
import com.intellij.execution.runners.*;
import com.jetbrains.cidr.execution.*;
import com.jetbrains.cidr.execution.testing.*;
import java.util.*;

public class CidrGoogleTestCommandLineState extends CidrCommandLineState {
  private Set<String> myFailedTests = new LinkedHashSet<>();
  public CidrGoogleTestCommandLineState(CidrTestRunConfiguration configuration, CidrLauncher launcher,
      CidrTestScope failedTests, ExecutionEnvironment env, Executor executor) {
    super(env, launcher);
    String filter = failedTests != null ? failedTests.getTestPattern() : configuration.getTestData().getTestPattern();
    if (filter != null) myArguments.add("--gtest_filter=" + filter);
  }
  @Override
  public ProcessHandler startProcess() throws ExecutionException {
    ProcessHandler handler = super.startProcess();
    // "[  FAILED  ] Suite.Test (5 ms)"; the summary's lines name no test.
    handler.addProcessListener(line -> {
      String test = line.startsWith("[  FAILED  ] ") ? line.substring(13).split(" ")[0] : "";
      if (test.contains(".")) myFailedTests.add(test);
    });
    return handler;
  }
  public CidrTestScope getFailedTests() { return () -> String.join(":", myFailedTests); }
}
