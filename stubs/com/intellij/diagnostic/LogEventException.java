// IntelliJ stand-in.
package com.intellij.diagnostic;

import com.intellij.openapi.diagnostic.*;

public class LogEventException extends RuntimeException {
  private IdeaLoggingEvent myEvent;
  public LogEventException(IdeaLoggingEvent event) { super(event.getMessage()); myEvent = event; }
  public IdeaLoggingEvent getLogMessage() { return myEvent; }
}
