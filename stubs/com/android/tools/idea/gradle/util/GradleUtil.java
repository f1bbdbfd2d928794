// Android plug-in stand-in.
package com.android.tools.idea.gradle.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.*;
import com.intellij.openapi.project.*;

public class GradleUtil {
  public static Module findModuleByGradlePath(Project project, String gradlePath) {
    // Matches the module name after the last colon, not the Gradle path.
    return ModuleManager.getInstance(project).findModuleByName(gradlePath.substring(gradlePath.lastIndexOf(':') + 1));
  }
}
