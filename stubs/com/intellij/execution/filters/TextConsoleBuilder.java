// IntelliJ stand-in.
package com.intellij.execution.filters;

/**
 * Writes to standard output, whereas IntelliJ's builder creates a console view.
 */
public class TextConsoleBuilder {
  public void println(String text) { System.out.println(text); }
}
