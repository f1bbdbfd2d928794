// Android plug-in stand-in.
package com.android.tools.idea.run.editor;

import java.util.*;
import org.jdom.*;

public abstract class AndroidDebuggerContext {
  private final String myDebuggerType;
  private AndroidDebuggerState myState;
  public AndroidDebuggerContext(String defaultDebuggerType) { myDebuggerType = defaultDebuggerType; }
  public abstract List<AndroidDebugger> getAndroidDebuggers();
  public AndroidDebugger getAndroidDebugger() {
    return getAndroidDebuggers().stream().filter(debugger -> debugger.getId().equals(myDebuggerType)).findFirst().orElse(null);
  }
  public AndroidDebuggerState getAndroidDebuggerState() {
    AndroidDebugger debugger = getAndroidDebugger();
    if (myState == null && debugger != null) myState = debugger.createState();
    return myState;
  }
  public void readExternal(Element element) {
    if (element.getChild("debugger") != null && getAndroidDebuggerState() != null) getAndroidDebuggerState().readExternal(element.getChild("debugger"));
  }
  public void writeExternal(Element element) {
    element.addContent(new Element("debugger"));
    if (getAndroidDebuggerState() != null) getAndroidDebuggerState().writeExternal(element.getChild("debugger"));
  }
}
