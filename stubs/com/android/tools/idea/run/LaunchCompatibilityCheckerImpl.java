// Android plug-in stand-in.
package com.android.tools.idea.run;

public class LaunchCompatibilityCheckerImpl {
  /**
   * Ignores the facet and checks nothing, unlike the plug-in's checker.
   */
  public static LaunchCompatibilityCheckerImpl create(org.jetbrains.android.facet.AndroidFacet facet) { return new LaunchCompatibilityCheckerImpl(); }
}
