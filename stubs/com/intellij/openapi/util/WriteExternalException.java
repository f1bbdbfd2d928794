// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.util;

public class WriteExternalException extends RuntimeException {}
