// IntelliJ stand-in.
package com.intellij.openapi.diagnostic;

public class Attachment {
  private String myPath;
  private String myContent;
  public Attachment(String path, String content) { myPath = path; myContent = content; }
  public String getPath() { return myPath; }
  public String getDisplayText() { return myContent; }
}
