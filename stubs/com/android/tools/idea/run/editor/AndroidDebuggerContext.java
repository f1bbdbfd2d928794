// Stand-in for the Android plug-in.
package com.android.tools.idea.run.editor;

import java.util.*;
import org.jdom.*;

public class AndroidDebuggerContext {
  private String myDebuggerType;
  private AndroidDebuggerState myState;
  public AndroidDebuggerContext(String defaultDebuggerType) { myDebuggerType = defaultDebuggerType; }
  public List<AndroidDebugger> getAndroidDebuggers() { return AndroidDebugger.EP_NAME.getExtensions(); }
  public AndroidDebugger getAndroidDebugger() {
    for (AndroidDebugger debugger : getAndroidDebuggers()) { if (debugger.getId().equals(myDebuggerType)) return debugger; }
    return null;
  }
  public AndroidDebuggerState getAndroidDebuggerState() {
    AndroidDebugger debugger = getAndroidDebugger();
    if (myState == null && debugger != null) myState = debugger.createState();
    return myState;
  }
  public void readExternal(Element element) {
    Element debugger = element.getChild("debugger");
    if (debugger == null) return;
    myDebuggerType = debugger.getAttributeValue("type");
    AndroidDebuggerState state = getAndroidDebuggerState();
    if (state != null) state.readExternal(debugger);
  }
  public void writeExternal(Element element) {
    Element debugger = new Element("debugger").setAttribute("type", myDebuggerType);
    AndroidDebuggerState state = getAndroidDebuggerState();
    if (state != null) state.writeExternal(debugger);
    element.addContent(debugger);
  }
}
