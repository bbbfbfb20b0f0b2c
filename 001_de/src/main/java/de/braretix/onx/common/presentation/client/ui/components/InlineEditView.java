package de.braretix.onx.common.presentation.client.ui.components;

/**
 * InlineEditView, with the methods its implementations and callers use.
 */
public interface InlineEditView {

	void showLabel();

	void showEditor();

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
