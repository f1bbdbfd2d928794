// Android plug-in stand-in.
package org.jetbrains.android.util;

import java.text.*;
import java.util.*;

public class AndroidBundle {
  public static String message(String key, Object... params) {
    return MessageFormat.format(ResourceBundle.getBundle("messages.AndroidBundle").getString(key), params);
  }
}
