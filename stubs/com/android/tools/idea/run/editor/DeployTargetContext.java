// Android plug-in stand-in.
package com.android.tools.idea.run.editor;

import java.util.*;
import org.jdom.*;

public class DeployTargetContext {
  private List<DeployTargetProvider> myProviders = Arrays.asList(new DeployTargetProvider(false), new DeployTargetProvider(true));
  private DeployTargetState myState = new DeployTargetState();
  private DeployTargetProvider myProvider = myProviders.get(0);
  public List<DeployTargetProvider> getDeployTargetProviders() { return myProviders; }
  public DeployTargetProvider getCurrentDeployTargetProvider() { return myProvider; }
  public void setTargetSelectionMode(DeployTargetProvider provider) { myProvider = provider; }
  public DeployTargetState getCurrentDeployTargetState() { return myState; }
  /**
   * One state serves every provider here, while the plug-in keeps a separate state per provider.
   */
  public Map<String, DeployTargetState> getDeployTargetStates() { return Collections.singletonMap(myProvider.getId(), myState); }
  public void readExternal(Element element) {
    for (DeployTargetProvider provider : myProviders) {
      if (provider.getId().equals(element.getAttributeValue("deploy_target"))) myProvider = provider;
    }
  }
  public void writeExternal(Element element) { element.setAttribute("deploy_target", myProvider.getId()); }
}
