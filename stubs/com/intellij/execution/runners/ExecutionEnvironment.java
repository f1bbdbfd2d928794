// IntelliJ stand-in.
package com.intellij.execution.runners;

public class ExecutionEnvironment {}
