// CLion stand-in.
package com.jetbrains.cidr.execution;

import com.jetbrains.cidr.execution.debugger.backend.*;

public interface RunParameters {
  DebuggerDriverConfiguration getDebuggerDriverConfiguration();
}
