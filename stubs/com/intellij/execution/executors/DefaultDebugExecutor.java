// IntelliJ stand-in.
package com.intellij.execution.executors;

public class DefaultDebugExecutor implements com.intellij.execution.Executor {}
