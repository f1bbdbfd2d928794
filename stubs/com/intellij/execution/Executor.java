// Stand-in for the IntelliJ Platform.
package com.intellij.execution;

public interface Executor {}
