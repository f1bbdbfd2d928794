// IntelliJ stand-in.
package com.intellij.openapi.fileEditor;

public class FileEditor extends com.intellij.openapi.util.UserDataHolderBase {}
