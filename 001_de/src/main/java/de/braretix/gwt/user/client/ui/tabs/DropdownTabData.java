/*
 * Holds the title and click handler of one entry in the add-content dropdown, which the tabbed
 * view reads directly when building links.
 */
package de.braretix.gwt.user.client.ui.tabs;

import com.google.gwt.event.dom.client.ClickHandler;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DropdownTabData {
	final String _title;
	final ClickHandler _clickHandler;

	
	public DropdownTabData(String title, ClickHandler clickHandler) {
		super();
		this._title = title;
		this._clickHandler = clickHandler;
	}

}
