// IntelliJ stand-in.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.*;
import com.intellij.openapi.vfs.*;
import java.util.*;

public class FileEditorManager {
  private Map<VirtualFile, List<FileEditor>> myEditors = new HashMap<>();
  public FileEditorManager(Project project) {}
  private static final Map<Project, FileEditorManager> INSTANCES = new HashMap<>();
  public static FileEditorManager getInstance(Project project) { return INSTANCES.computeIfAbsent(project, FileEditorManager::new); }
  /**
   * Each call adds a new editor, even for an open file; IntelliJ reuses it.
   */
  public FileEditor openFile(VirtualFile file) {
    FileEditor editor = new FileEditor();
    myEditors.computeIfAbsent(file, f -> new ArrayList<>()).add(editor);
    return editor;
  }
  public FileEditor[] getAllEditors(VirtualFile file) { return myEditors.getOrDefault(file, new ArrayList<>()).toArray(new FileEditor[0]); }
}
