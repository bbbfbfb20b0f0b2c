package com.ellebex.toro.common.presentation.ui;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A Flow Panel to put action componenets into.
 * 
 */
public class ActionContainer extends FlowPanel {

  public ActionContainer() {
    // Gives each added widget the actionsItem style so all children can be styled alike.
    addStyleName("actions");
  }

  @Override
  public void add(Widget w) {
    w.addStyleName("actionsItem");
    super.add(w);
  }
}
