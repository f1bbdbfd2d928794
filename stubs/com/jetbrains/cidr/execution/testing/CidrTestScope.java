// CLion stand-in.
package com.jetbrains.cidr.execution.testing;

public interface CidrTestScope {
  // The tests in the gtest filter's form.
  String getTestPattern();
}
