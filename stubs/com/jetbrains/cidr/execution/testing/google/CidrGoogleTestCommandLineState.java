// CLion test framework stand-in.
package com.jetbrains.cidr.execution.testing.google;

import com.intellij.execution.*;
import com.intellij.execution.process.*;
import com.intellij.execution.runners.*;
import com.jetbrains.cidr.execution.*;
import com.jetbrains.cidr.execution.testing.*;
import java.util.*;
import java.util.regex.*;

public class CidrGoogleTestCommandLineState extends CidrCommandLineState {
  private static final Pattern FAILED_TEST = Pattern.compile("^\\[  FAILED  \\] (\\S+\\.\\S+)");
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
    handler.addProcessListener(line -> {
      Matcher matcher = FAILED_TEST.matcher(line);
      if (matcher.find()) myFailedTests.add(matcher.group(1));
    });
    return handler;
  }
  public CidrTestScope getFailedTests() { return new CidrTestScope(new ArrayList<>(myFailedTests)); }
}
