// Stand-in for the IntelliJ Platform.
package com.intellij.execution.executors;

public class DefaultDebugExecutor implements com.intellij.execution.Executor {}
