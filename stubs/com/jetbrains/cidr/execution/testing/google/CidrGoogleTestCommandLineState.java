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
    // "[  FAILED  ] Suite.Test (5 ms)"; summary lines name no test.
    handler.addProcessListener(line -> {
      String[] words = line.replace("[  FAILED  ]", "FAILED").split(" ");
      if (words[0].equals("FAILED") && words.length > 1 && words[1].contains(".")) myFailedTests.add(words[1]);
    });
    return handler;
  }
  public CidrTestScope getFailedTests() { return () -> String.join(":", myFailedTests); }
}
