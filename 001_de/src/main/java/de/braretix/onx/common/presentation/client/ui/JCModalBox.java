package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Simple modal box which supports error messages and an additional footer.
 *
 * It can show a 'progress indicator'.
 */
@ParametersAreNonnullByDefault
public class JCModalBox {

	public interface CloseHandler {

		void onClose();
	}

	/**
	 * Not auto-hiding and modal; it closes only through hide, the close icon or the cancel link.
	 */
	private final DialogBox _dialogBox = new DialogBox(false, true);
	private final Panel _header = new FlowPanel();
	private final Label _title = new Label();
	/**
	 * The close icon is the multiplication sign character, shown as a label.
	 */
	private final Label _closeIcon = new Label("\u00d7");
	private final Panel _error = new FlowPanel();
	private final Panel _content = new FlowPanel();
	private final Panel _footer = new FlowPanel();
	private final FlowPanel _progressIndicator = new FlowPanel();

	private final List<CloseHandler> _closeHandlers = new LinkedList<CloseHandler>();

	/**
	 * Create a new JcModalBox.
	 *
	 * @param title the title of the modal box.
	 */
	public JCModalBox(final String title) {
		final Panel container = new FlowPanel();
		
		this._progressIndicator.add(new WaitSpinner(IconSize.FOUR_TIMES));
		this._progressIndicator.addStyleName("progress-indicator");
		this._progressIndicator.setVisible(false);
		
		this._dialogBox.setGlassEnabled(true);
		this._title.setText(title);
		this._header.add(this._closeIcon);
		this._header.add(this._title);
		container.add(this._header);
		container.add(this._error);
		container.add(this._content);
		this._footer.addStyleName("jc-modal-footer");
		container.add(this._footer);
		// Child order sets the layout: header, errors, content, footer, then the progress
		// indicator.
		container.add(this._progressIndicator);
		this._dialogBox.add(container);
		
		this._dialogBox.addStyleName("jc-modal-box");
		this._closeIcon.addStyleName("jc-modal-close");
		this._title.addStyleName("jc-modal-title");
		
		this._closeIcon.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				onClose();
			}
		});
	}
	
	/**
	 * Handlers run in the order added, all before the box is hidden. Calling hide() directly does
	 * not run them.
	 */
	private void onClose() {
		for (final CloseHandler h : this._closeHandlers) {
			h.onClose();
		}
		hide();
	}

	/**
	 * Add a close handler.
	 *
	 * It will be called when the box is closed via the close icon or via the 'cancel link'.
	 *
	 * @param handler the close handler to add.
	 */
	public void addCloseHandler(final CloseHandler handler) {
		this._closeHandlers.add(handler);
	}

	/**
	 * Hide the modal box.
	 */
	public void hide() {
		this._dialogBox.hide();
	}

	/**
	 * Show the modal box.
	 */
	public void show() {
		// Centering also shows the box.
		this._dialogBox.center();
	}

	/**
	 * Get the content panel of the modal box. Widgets added here will be placed between the
	 * error messages panel and the footer.
	 *
	 * @return the content panel of the modal box.
	 */
	@Nonnull
	public Panel getContent() {
		return this._content;
	}

	/**
	 * Get the footer panel of the modal box. Widgets added here will be placed below the main content.
	 *
	 * @return the footer panel of the modal box.
	 */
	@Nonnull
	public Panel getFooter() {
		return this._footer;
	}

	/**
	 * Show or hide the 'progress spinner' at the bottom of the box.
	 * 
	 * @param visible Whether or not to show the progress indicator.
	 */
	public void showProgressIndicator(final boolean visible) {
		this._progressIndicator.setVisible(visible);
	}

	/**
	 * Add a general error message which is not bound to a specific form field.
	 *
	 * @param message the error message.
	 */
	public void error(final String message) {
		final Label errorLabel = new Label(message);
		errorLabel.addStyleName("error-message");
		errorLabel.addStyleName("general-error-message");
		this._error.add(errorLabel);
	}

	/**
	 * Remove all general errors.
	 */
	public void clearErrors() {
		this._error.clear();
	}

	/**
	 * Add a 'cancel link' to the bottom of the modal box.
	 * Clicking on the link will fire a 'close' event.
	 *
	 * @param label the label of the link
	 */
	public void addCancelLink(final String label) {
		// A new link is added on every call, so calling twice gives two links.
		final Anchor cancelLink = new Anchor(label);
		cancelLink.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				onClose();
			}
		});
		this._footer.add(cancelLink);
	}
}
