// IntelliJ stand-in.
package com.intellij.execution.executors;

public class DefaultRunExecutor implements com.intellij.execution.Executor {}
