// Android plug-in stand-in.
package com.android.tools.idea.run;

public interface PreferGradleMake {}
