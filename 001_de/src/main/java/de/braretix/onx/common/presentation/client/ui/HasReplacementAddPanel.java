package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.shared.model.ValidationException;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

/**
 * HasReplacementAddPanel, with the methods its implementations and callers use.
 */
public interface HasReplacementAddPanel {

	void add(Widget w);

	/**
	 * A normal return means valid; a failure comes as ValidationException.
	 */
	void validate() throws ValidationException;

	/** Adds the widget in place of the given element of the panel. */
	void addAndReplaceElement(Widget widget, Element toReplace);
}
