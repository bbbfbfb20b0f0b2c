package de.braretix.gwt.user.client.ui;

/**
 * MessageComposerPopupView, with the methods its implementations and callers use.
 */
public interface MessageComposerPopupView {

	void setSubmitButtonText(final String submitButtonText);

	void setFocus(final boolean b);

	String getText();

	void setCancelVisible(final boolean cancelVisible);

	void setSubmitPanelVisible(final boolean submitPanelVisible);

	void setSubmitEnabled(final boolean submitEnabled);

	void setMessageTextEnabled(final boolean messageTextEnabled);

	void setPresenter(final Presenter presenter);
}
