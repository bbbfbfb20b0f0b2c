package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * InlineEditView, with the methods its implementations and callers use; presenters place it as a widget.
 */
public interface InlineEditView extends IsWidget {

	/**
	 * Switches between the label and the editor.
	 */
	void showLabel();

	void showEditor();

	/**
	 * Marks the view as holding unsaved changes.
	 */
	void marksAsDirty(boolean dirty);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void cancel();

		void edit();

		void save();

		void blur();
	}
}
