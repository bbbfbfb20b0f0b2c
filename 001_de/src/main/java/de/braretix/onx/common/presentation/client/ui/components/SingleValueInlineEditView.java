package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * SingleValueInlineEditView, with the methods its implementations and callers use.
 */
public interface SingleValueInlineEditView<T> extends IsWidget {

	T getValue();

	/**
	 * Sets the value that both the label and the editor show.
	 */
	void setValue(final T value);

	void showLabel();

	void showEditor();

	void marksAsDirty(final boolean dirty);
}
