package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * HasRows, with the methods its implementations and callers use.
 */
public interface HasRows {

	/**
	 * The returned handle shows or hides the added row.
	 */
	HasVisibility addLabeledRow(String name, IsWidget... values);

	HasVisibility addRow(Iterable<? extends IsWidget> widgets);
}
