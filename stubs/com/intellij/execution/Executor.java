// IntelliJ stand-in.
package com.intellij.execution;

public interface Executor {}
