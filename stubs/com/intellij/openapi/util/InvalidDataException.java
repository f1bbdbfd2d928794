// IntelliJ stand-in.
package com.intellij.openapi.util;

/**
 * Unchecked here, whereas IntelliJ's InvalidDataException is a checked exception.
 */
public class InvalidDataException extends RuntimeException {}
