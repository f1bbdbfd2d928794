// CLion stand-in.
package com.jetbrains.cidr.execution.testing;

import com.intellij.execution.*;
import com.intellij.execution.runners.*;
import com.jetbrains.cidr.execution.*;

public class CidrRerunFailedTestsAction {
  public static class CidrReturnTestProfile {
    private CidrTestRunConfiguration myConfiguration;
    private CidrTestScope myScope;
    public CidrReturnTestProfile(CidrRerunFailedTestsAction action, CidrTestRunConfiguration configuration, CidrTestScope scope) {
      myConfiguration = configuration;
      myScope = scope;
    }
    public CidrCommandLineState getState(Executor executor, ExecutionEnvironment env) { return myConfiguration.createState(env, executor, myScope); }
  }
}
