// Android tools stand-in.
package com.android.utils;

import java.io.*;

public final class FileUtils {
  public static String toSystemDependentPath(String path) { return path.replace('/', File.separatorChar); }
}
