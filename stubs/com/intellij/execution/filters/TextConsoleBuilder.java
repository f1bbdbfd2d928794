// IntelliJ stand-in: the console is standard output.
package com.intellij.execution.filters;

public class TextConsoleBuilder {
  public void println(String text) { System.out.println(text); }
}
