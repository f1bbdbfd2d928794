// CLion stand-in.
package com.jetbrains.cidr.execution.testing.google;

import com.jetbrains.cidr.execution.testing.*;

public class CidrGoogleTestRunConfigurationData extends CidrTestRunConfigurationData {
  public CidrGoogleTestRunConfigurationData(CidrTestRunConfiguration configuration) {}
}
