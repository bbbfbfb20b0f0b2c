package de.braretix.onx.common.presentation.client.ui.form;

import com.google.gwt.user.client.ui.Widget;

/**
 * DynamicAttributeInputView, with the methods its implementations and callers use.
 */
public interface DynamicAttributeInputView<R> {

	R getValue();

	void setValue(R value);

	void setPresenter(final Presenter<R> presenter);

	void setErrorMessage(final String errorMessage);

	void clearErrorMessage();

	/**
	 * Shows or hides the sign that asks the presenter for another input.
	 */
	void setAddSignVisible(final boolean visible);

	void removeFromParent();

	Widget getAsControls();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter<T> {

		/**
		 * The view only asks; the presenter adds or deletes the inputs.
		 */
		void addRequest(final DynamicAttributeInputView<T> view);

		void deleteRequest(final DynamicAttributeInputView<T> view);

		void valueChanged();
	}
}
