// IntelliJ stand-in.
package com.intellij.ui;

import com.intellij.openapi.extensions.*;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.project.*;
import com.intellij.openapi.util.*;
import com.intellij.openapi.vfs.*;
import javax.swing.*;
import java.util.*;

public class EditorNotifications {
  public static final ExtensionPointName<Provider<?>> EP_NAME = new ExtensionPointName<>("com.intellij.editorNotificationProvider");
  private Project myProject;
  public EditorNotifications(Project project) { myProject = project; }
  private static final Map<Project, EditorNotifications> INSTANCES = new HashMap<>();
  public static EditorNotifications getInstance(Project project) { return INSTANCES.computeIfAbsent(project, EditorNotifications::new); }
  /**
   * Builds every provider's panel at once on the caller's thread, whereas IntelliJ queues the
   * update and runs it later.
   */
  public void updateNotifications(VirtualFile file) {
    for (FileEditor editor : FileEditorManager.getInstance(myProject).getAllEditors(file)) {
      for (Provider provider : EP_NAME.getExtensions()) editor.putUserData(provider.getKey(), provider.createNotificationPanel(file, editor));
    }
  }
  public abstract static class Provider<T extends JComponent> {
    public abstract Key<T> getKey();
    public abstract T createNotificationPanel(VirtualFile file, FileEditor editor);
  }
}
