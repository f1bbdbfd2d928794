// IntelliJ stand-in.
package com.intellij.ui;

import javax.swing.*;

public class EditorNotificationPanel extends JPanel {
  private JLabel myLabel = new JLabel();
  public EditorNotificationPanel() { add(myLabel); }
  public void setText(String text) { myLabel.setText(text); }
  /**
   * Adds a JButton, where IntelliJ's panel adds a HyperlinkLabel link.
   */
  public JButton createActionLabel(String text, Runnable action) {
    JButton link = new JButton(text);
    link.addActionListener(e -> action.run());
    add(link);
    return link;
  }
}
