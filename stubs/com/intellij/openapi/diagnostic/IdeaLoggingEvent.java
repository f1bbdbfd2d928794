// IntelliJ stand-in.
package com.intellij.openapi.diagnostic;

import java.util.*;

public class IdeaLoggingEvent {
  private String myMessage;
  public IdeaLoggingEvent(String message, Throwable throwable) { myMessage = message; }
  public String getMessage() { return myMessage; }
  /**
   * Always empty here, and the throwable is dropped, unlike IntelliJ.
   */
  public List<Attachment> getAttachments() { return Collections.emptyList(); }
}
