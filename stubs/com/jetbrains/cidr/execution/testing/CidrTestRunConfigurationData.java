// CLion stand-in.
package com.jetbrains.cidr.execution.testing;

import org.jdom.*;

public abstract class CidrTestRunConfigurationData {
  private static final String PATTERN_ATTR_NAME = "test_pattern";
  private String myTestPattern;
  public String getTestPattern() { return myTestPattern; }
  public void readExternal(Element element) { myTestPattern = element.getAttributeValue(PATTERN_ATTR_NAME); }
  public void writeExternal(Element element) { if (myTestPattern != null) element.setAttribute(PATTERN_ATTR_NAME, myTestPattern); }
}
