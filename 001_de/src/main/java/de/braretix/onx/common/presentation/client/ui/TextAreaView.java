package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * A text input (a growing text area or the rich text editor) that tells its {@link Presenter} about changes and
 * focus.
 */
public interface TextAreaView extends IsWidget {

	/**
	 * Presenter.NOP can be passed where the events are to be ignored.
	 */
	void setPresenter(Presenter presenter);

	/**
	 * Told when the text changed and when the input gets or loses the focus.
	 */
	interface Presenter {

		/**
		 * A presenter that does nothing.
		 */
		Presenter NOP = new Presenter() {
			@Override
			public void onUpdate() {
				// nothing to do
			}

			@Override
			public void onFocus() {
				// nothing to do
			}

			@Override
			public void onBlur() {
				// nothing to do
			}
		};

		/**
		 * Called when the text changed.
		 */
		void onUpdate();

		void onFocus();

		void onBlur();
	}
}
