// Android plug-in stand-in.
package com.android.tools.idea.run;

/**
 * Prints to the standard streams, not to a run console as in the plug-in.
 */
public class ConsolePrinter {
  public void stdout(String text) { System.out.println(text); }
  public void stderr(String text) { System.err.println(text); }
}
