/*
 * Carries a crash report to the IDE: the caller's log attachments, then device.txt and details.txt
 * built from the two strings. makeException wraps the event in a LogEventException for throwing.
 */
package com.android.tools.ndk.run.crash;

import com.intellij.diagnostic.*;
import com.intellij.openapi.diagnostic.*;
import java.util.*;
import org.jetbrains.annotations.*;

public class CrashLoggingEvent extends IdeaLoggingEvent {
  private final List<Attachment> myAttachments = new ArrayList<>();

  public CrashLoggingEvent(@NotNull String message,
                           @NotNull Throwable throwable,
                           @NotNull List<Attachment> logs,
                           @NotNull String deviceInfo,
                           @NotNull String details) {
    super(message, throwable);
    // addAll copies the entries, so later changes to the caller's list don't reach the event.
    myAttachments.addAll(logs);
    myAttachments.add(new Attachment("device.txt", deviceInfo));
    myAttachments.add(new Attachment("details.txt", details));
  }

  @NotNull
  @Override
  public List<Attachment> getAttachments() {
    return myAttachments;
  }

  @NotNull
  public LogEventException makeException() {
    return new LogEventException(this);
  }
}
