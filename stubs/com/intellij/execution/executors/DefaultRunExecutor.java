// Stand-in for the IntelliJ Platform.
package com.intellij.execution.executors;

public class DefaultRunExecutor implements com.intellij.execution.Executor {}
