// IntelliJ stand-in.
package com.intellij.openapi.util.io;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;

public class FileUtil {
  public static String loadFile(File file) throws IOException { return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8); }
}
