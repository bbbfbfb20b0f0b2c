package de.braretix.gwt.user.client.ui;

import com.github.gwtbootstrap.client.ui.Dropdown;

/**
 * The project's drop-down menu (a Bootstrap {@link Dropdown}: a trigger link with the text and a menu of the added
 * widgets).
 */
public class JucoDropdown extends Dropdown {

	public JucoDropdown() {
		super();
		// Both constructors add the same project class, so every instance carries it whichever
		// constructor made it.
		addStyleName("juco-dropdown");
	}

	public JucoDropdown(final String text) {
		super(text);
		addStyleName("juco-dropdown");
	}
}
