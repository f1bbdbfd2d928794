// Stand-in for the Android common library.
package com.android.utils;

import java.io.*;

public final class FileUtils {
  public static String toSystemDependentPath(String path) { return path.replace('/', File.separatorChar); }
}
