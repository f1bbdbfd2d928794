// Android plug-in stand-in.
package com.android.tools.idea.run.editor;

import com.android.tools.idea.run.*;
import com.intellij.execution.*;
import java.util.*;
import org.jdom.*;
import org.jetbrains.android.facet.*;

public abstract class AndroidDebuggerState {
  public List<ValidationError> validate(AndroidFacet facet, Executor executor) { return Collections.emptyList(); }
  public abstract void readExternal(Element element);
  public abstract void writeExternal(Element element);
}
