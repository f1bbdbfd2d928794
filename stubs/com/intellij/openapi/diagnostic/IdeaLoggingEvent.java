// IntelliJ stand-in.
package com.intellij.openapi.diagnostic;

import java.util.*;

public class IdeaLoggingEvent {
  private String myMessage;
  private Throwable myThrowable;
  public IdeaLoggingEvent(String message, Throwable throwable) { myMessage = message; myThrowable = throwable; }
  public String getMessage() { return myMessage; }
  public Throwable getThrowable() { return myThrowable; }
  public List<Attachment> getAttachments() { return Collections.emptyList(); }
}
