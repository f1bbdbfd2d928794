// Stand-in for the IntelliJ Platform.
package com.intellij.execution.runners;

public class ExecutionEnvironment {}
