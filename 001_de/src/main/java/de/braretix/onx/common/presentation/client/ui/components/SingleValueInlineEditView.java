package de.braretix.onx.common.presentation.client.ui.components;

/**
 * SingleValueInlineEditView, with the methods its implementations and callers use.
 */
public interface SingleValueInlineEditView<T> {

	T getValue();

	void setValue(final T value);

	void showLabel();

	void showEditor();

	void marksAsDirty(final boolean dirty);
}
