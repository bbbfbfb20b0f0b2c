package de.braretix.gwt.user.client.ui;

import de.braretix.onx.common.presentation.client.ClientFactory;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Writes a message in a popup: the popup stays hidden until {@link #setTextAndShow(String)}; saving hands the text
 * to the parent presenter, closing the popup counts as cancel.
 *
 * @param <T> what the parent answers to a submitted text
 */
@ParametersAreNonnullByDefault
public class MessageComposerDialogPresenter<T> {

	private final MessageComposerPopupViewImpl _view;

	private final MessageComposerPresenter<T> _messageComposerPresenter;

	/**
	 * @param headline the title of the popup
	 * @param textPlaceholder the text shown in the empty text area
	 */
	public MessageComposerDialogPresenter(final ClientFactory clientFactory,
			final MessageComposerPresenter.ParentPresenter<T> parent, final String headline,
			final String textPlaceholder) {
		_view = new MessageComposerPopupViewImpl(headline, textPlaceholder);
		// the popup shows itself when made; it waits hidden (and without presenter, so this is no cancel)
		_view.hide();
		// Made after the hide, so hiding the view does not reach any presenter as a cancel.
		_messageComposerPresenter = new MessageComposerPresenter<T>(clientFactory, parent, _view);
	}

	/**
	 * @return the presenter of the text, to configure it (submit text, forbidden texts, ...)
	 */
	@Nonnull
	public MessageComposerPresenter<T> messageComposerPresenter() {
		return _messageComposerPresenter;
	}

	/**
	 * Opens the popup with the given text to edit.
	 */
	public void setTextAndShow(final String text) {
		// The text is set first, so the popup never shows the text of an earlier use.
		_messageComposerPresenter.setText(text);
		_view.show();
		// Focus comes after show, since an element that is still hidden cannot take focus.
		_messageComposerPresenter.setFocus(true);
	}
}
