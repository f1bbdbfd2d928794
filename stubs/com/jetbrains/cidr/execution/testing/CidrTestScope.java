// CLion test framework stand-in.
package com.jetbrains.cidr.execution.testing;

import java.util.*;

public class CidrTestScope {
  private Collection<String> myTests;
  public CidrTestScope(Collection<String> tests) { myTests = tests; }
  public String getTestPattern() { return String.join(":", myTests); }
}
