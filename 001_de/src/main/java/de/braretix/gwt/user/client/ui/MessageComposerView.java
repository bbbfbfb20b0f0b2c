package de.braretix.gwt.user.client.ui;

import de.braretix.onx.common.presentation.client.ui.TextAreaView;

/**
 * A view to write a message (as a widget or in a popup), driven by its {@link Presenter}.
 */
public interface MessageComposerView {

	String getText();

	void setText(String text);

	void clear();

	void setFocus(boolean focused);

	void setMessageTextEnabled(boolean messageTextEnabled);

	void setSubmitEnabled(boolean submitEnabled);

	void setSubmitPanelVisible(boolean submitPanelVisible);

	void setSubmitButtonText(String submitButtonText);

	void setCancelVisible(boolean cancelVisible);

	/**
	 * The view sends cancel, submit and attach changes to this presenter, and before it is set
	 * they reach no one.
	 */
	void setPresenter(Presenter presenter);

	/**
	 * Reacts to the view.
	 */
	interface Presenter extends TextAreaView.Presenter {

		void onCancel();

		void onSubmit();

		/**
		 * True on attach, false on detach.
		 */
		void onAttachOrDetach(boolean attached);
	}
}
