package de.braretix.gwt.user.client.ui;

import com.github.gwtbootstrap.client.ui.DropdownTab;

/**
 * A tab of a tab bar that opens a drop-down menu of the added widgets.
 */
public class JucoDropdownTab extends DropdownTab {

	public JucoDropdownTab(final String text) {
		super(text);
		// Same marking as the other project drop-downs, with a class of its own.
		addStyleName("juco-dropdown-tab");
	}
}
