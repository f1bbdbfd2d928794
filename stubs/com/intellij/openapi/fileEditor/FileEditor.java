// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.fileEditor;

public class FileEditor extends com.intellij.openapi.util.UserDataHolderBase {}
