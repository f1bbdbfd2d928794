// CLion stand-in.
package com.jetbrains.cidr.execution.testing;

import org.jdom.*;

public abstract class CidrTestRunConfigurationData {
  private String myTestPattern;
  public String getTestPattern() { return myTestPattern; }
  public void readExternal(Element element) { myTestPattern = element.getAttributeValue("test_pattern"); }
  public void writeExternal(Element element) { if (myTestPattern != null) element.setAttribute("test_pattern", myTestPattern); }
}
