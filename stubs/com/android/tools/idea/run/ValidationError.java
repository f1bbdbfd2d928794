// Android plug-in stand-in.
package com.android.tools.idea.run;

import com.intellij.execution.configurations.*;

public class ValidationError implements Comparable<ValidationError> {
  private final boolean myFatal;
  private String myMessage;
  private Runnable myQuickfix;
  private ValidationError(boolean fatal, String message, Runnable quickfix) { myFatal = fatal; myMessage = message; myQuickfix = quickfix; }
  public static ValidationError fatal(String message) { return new ValidationError(true, message, null); }
  public static ValidationError warning(String message) { return new ValidationError(false, message, null); }
  public static ValidationError fromException(RuntimeConfigurationException e) {
    return new ValidationError(e instanceof RuntimeConfigurationError, e.getMessage(), e.getQuickFix());
  }
  public boolean isFatal() { return myFatal; }
  public String getMessage() { return myMessage; }
  public Runnable getQuickfix() { return myQuickfix; }
  @Override
  public int compareTo(ValidationError other) { return Boolean.compare(myFatal, other.myFatal); }
}
