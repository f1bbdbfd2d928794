// CLion stand-in.
package com.jetbrains.cidr.execution.testing;

public interface CidrTestScope {
  // In the gtest filter's form.
  String getTestPattern();
}
