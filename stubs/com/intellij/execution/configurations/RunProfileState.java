// Stand-in for the IntelliJ Platform.
package com.intellij.execution.configurations;

import com.intellij.execution.*;
import com.intellij.execution.process.*;

public interface RunProfileState {
  ProcessHandler startProcess() throws ExecutionException;
}
