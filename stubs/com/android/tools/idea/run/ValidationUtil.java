// Android plug-in stand-in: prints the errors.
package com.android.tools.idea.run;

import com.intellij.openapi.project.*;
import java.util.*;

public class ValidationUtil {
  public static void promptAndQuickFixErrors(Project project, List<ValidationError> errors) {
    // Only prints each message: no dialog is shown and quick fixes never run.
    for (ValidationError error : errors) { System.out.println((error.isFatal() ? "Error: " : "Warning: ") + error.getMessage()); }
  }
}
