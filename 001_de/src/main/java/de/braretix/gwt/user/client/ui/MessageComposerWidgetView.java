package de.braretix.gwt.user.client.ui;

import com.google.gwt.user.client.ui.Widget;

/**
 * MessageComposerWidgetView, with the methods its implementations and callers use.
 */
public interface MessageComposerWidgetView {

	void setSubmitButtonText(final String text);

	String getText();

	void setFocus(final boolean b);

	void clear();

	void setCancelVisible(final boolean cancelVisible);

	Widget asWidget();

	void setSubmitPanelVisible(final boolean submitPanelVisible);

	void setText(final String text);

	void setSubmitEnabled(final boolean submitEnabled);

	void setMessageTextEnabled(final boolean messageTextEnabled);

	void setPresenter(final MessageComposerView.Presenter presenter);
}
