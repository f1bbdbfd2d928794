/*
 * A Swing form for the gtest run configuration, with module and deploy-target lists, target and
 * argument fields, and a break-on-failure box. resetEditorFrom copies the configuration's values
 * into the widgets and applyEditorTo writes them back, so the two must stay in step field by
 * field.
 */
package com.android.tools.ndk.run.testing;

import com.android.tools.idea.run.editor.*;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.*;
import java.awt.GridLayout;
import javax.swing.*;
import org.jetbrains.annotations.*;

public class AndroidGoogleTestRunConfigurationEditor extends SettingsEditor<AndroidGoogleTestRunConfiguration> {
  private final JComboBox<Module> myModule = new JComboBox<>();
  private final JTextField myTarget = new JTextField(30);
  private final JTextField myProgramArgs = new JTextField(30);
  private final JCheckBox myBreakOnFailure = new JCheckBox("Break on failure");
  private final JComboBox<DeployTargetProvider> myDeployTarget = new JComboBox<>();

  public AndroidGoogleTestRunConfigurationEditor(@NotNull AndroidGoogleTestRunConfiguration configuration) {
    // The lists are filled only here, so modules or providers that become valid later appear only
    // in a new editor.
    for (Module module : configuration.getValidModules()) {
      myModule.addItem(module);
    }
    for (DeployTargetProvider provider : configuration.getApplicableDeployTargetProviders()) {
      myDeployTarget.addItem(provider);
    }
  }

  @Override
  public void resetEditorFrom(@NotNull AndroidGoogleTestRunConfiguration configuration) {
    // If the module is not in the list, this non-editable box keeps its current selection, as
    // Swing does for absent items.
    myModule.setSelectedItem(configuration.getConfigurationModule().getModule());
    myTarget.setText(configuration.getTarget());
    myProgramArgs.setText(configuration.getProgramArgs());
    myBreakOnFailure.setSelected(configuration.isBreakOnFailure());
    myDeployTarget.setSelectedItem(configuration.getDeployTargetContext().getCurrentDeployTargetProvider());
  }

  @Override
  public void applyEditorTo(@NotNull AndroidGoogleTestRunConfiguration configuration) {
    configuration.getConfigurationModule().setModule((Module)myModule.getSelectedItem());
    // Only the target is trimmed; program arguments are stored exactly as typed.
    configuration.setTarget(myTarget.getText().trim());
    configuration.setProgramArgs(myProgramArgs.getText());
    configuration.setBreakOnFailure(myBreakOnFailure.isSelected());
    configuration.getDeployTargetContext().setTargetSelectionMode((DeployTargetProvider)myDeployTarget.getSelectedItem());
  }

  @NotNull
  @Override
  public JComponent createEditor() {
    // Zero rows with two columns pairs each label with its field; the checkbox, added ninth, sits
    // alone in the left cell of a fifth row.
    JPanel panel = new JPanel(new GridLayout(0, 2));
    panel.add(new JLabel("Module:"));
    panel.add(myModule);
    panel.add(new JLabel("Target:"));
    panel.add(myTarget);
    panel.add(new JLabel("Program arguments:"));
    panel.add(myProgramArgs);
    panel.add(new JLabel("Deploy target:"));
    panel.add(myDeployTarget);
    panel.add(myBreakOnFailure);
    return panel;
  }
}
