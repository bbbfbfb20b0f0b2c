/*
 * Builds a confirmation dialog around a message widget, with an accept button, a deny button and
 * an optional cancel button. Each button is wired to its own delegating handler, which collects
 * the caller's click handlers. The handlers share one flag, so only the first click on any button
 * runs handlers, and after it accept and deny are hidden. Whether the dialog closes itself depends
 * on the autoHide flag and on whether the clicked button has handlers. The static factories pick
 * button labels from the ButtonType or take them directly, and wrap text as a Label or as HTML.
 */
package com.ellebex.toro.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ConfirmPopup extends JCDialogBox {
	
	private static final BasicConstants BASIC = I18nMediator.BASIC;
	private static final String DEFAULT_STYLE = "popupModal";
	private static final String DEFAULT_STYLE_3_BUTTON = "popupModal3Button";
	private static final String DEFAULT_HEADING = BASIC.frage();

	private final JCButton _acceptButton, _denyButton, _cancelButton;

	/**
	 * When false, a button with registered handlers leaves the popup open and those handlers must
	 * hide it; a button without handlers still hides it.
	 */
	private final boolean _autoHide;

	/**
	 * Closed set of label pairs compared by identity; the private constructor limits it to the two
	 * constants.
	 */
	public static final class ButtonType {

		public static final ButtonType OK_CANCEL = new ButtonType();
		public static final ButtonType YES_NO = new ButtonType();

		private ButtonType() {
			super();
		}
	}

	/**
	 * Shared by all three delegating handlers, so once any button has been handled, every later
	 * click on any button is ignored.
	 */
	private boolean _clickAlreadyHandled = false;

	private final DeletegatingHideClickHandler _cancelHandler = new DeletegatingHideClickHandler();
	private final DeletegatingHideClickHandler _acceptHandler = new DeletegatingHideClickHandler();
	private final DeletegatingHideClickHandler _denyHandler = new DeletegatingHideClickHandler();

	/**
	 * NOTES: onCancel is only available if 3 buttons are desired!
	 */

	protected ConfirmPopup(Widget message, @Nullable final ClickHandler onAccept, 
			@Nullable final ClickHandler onDeny, @Nullable final ClickHandler onCancel,
			final String acceptText, final String denyText, final String cancelText) {

		this(message, onAccept, onDeny, onCancel, acceptText, denyText, cancelText, true);
	}

	protected ConfirmPopup(Widget message, @Nullable final ClickHandler onAccept, @Nullable final ClickHandler onDeny, @Nullable final ClickHandler onCancel,
			final String acceptText, final String denyText, final String cancelText, boolean _autoHide) {

		super(false, true); //autoHide & modal
		setCloseIconVisible(false);
		this._autoHide = _autoHide;

		addContentStyle(DEFAULT_STYLE + " question");

		setText(DEFAULT_HEADING);
		setContent(message);

		_acceptButton = new JCButton(acceptText, _acceptHandler);
		if (onAccept != null) {
			_acceptHandler.addClickHandler(onAccept);
		}
		_denyButton = new JCButton(denyText, _denyHandler);
		if (onDeny != null) {
			_denyHandler.addClickHandler(onDeny);
		}
		addButton(_acceptButton);
		addButton(_denyButton);

		// A null cancel text means a two-button dialog: _cancelButton stays null, and handlers
		// added for cancel have no button to fire them.
		if (cancelText != null) {
			_container.addStyleName(DEFAULT_STYLE_3_BUTTON);
			_cancelButton = new JCButton(cancelText, _cancelHandler);
			if (onCancel != null) {
				_cancelHandler.addClickHandler(onCancel);
			}
			addButton(_cancelButton);
		} else {
			_cancelButton = null;
		}
	}

	private class DeletegatingHideClickHandler implements ClickHandler {

		private final List<ClickHandler> _clickHandlers = new ArrayList<>();

		public DeletegatingHideClickHandler() {
			this(null);
		}

		public DeletegatingHideClickHandler(final ClickHandler delegate) {
			super();
			if (delegate != null) {
				_clickHandlers.add(delegate);
			}
		}

		@Override
		public void onClick(ClickEvent event) {
			// Handlers run in the order added; for example, with autoHide false and one onAccept
			// handler, an accept click runs it and leaves the popup shown, while a deny click with
			// no handlers hides it.
			if (_clickAlreadyHandled) {
				return;
			}
			for (ClickHandler handler : _clickHandlers) {
				handler.onClick(event);
			}
			if (_clickHandlers.isEmpty() || _autoHide) {
				hide();
			}
			// Runs after any hide, so a click that gets this far blocks all further clicks even if
			// the popup stays open.
			disableButtons();

		}

		public void addClickHandler(ClickHandler clickHandler) {
			// Null handlers are dropped, which lets the constructors pass optional handlers
			// straight through.
			if (clickHandler != null) {
				_clickHandlers.add(clickHandler);
			}
		}

		private void disableButtons() {
			_clickAlreadyHandled = true;
			_acceptButton.setVisible(false);
			_denyButton.setVisible(false);
		}
	}

	protected ConfirmPopup(Widget message, final ClickHandler onAccept, final ClickHandler onDeny, final String acceptText,
			final String denyText, boolean autoHide) {
		this(message, onAccept, onDeny, null, acceptText, denyText, null, autoHide);
	}

	public static ConfirmPopup makeConfirmPopup(final Widget middle, final String acceptText, final String denyText) {
		// No handlers are registered, so either button simply hides the popup; callers can attach
		// handlers later through the addOn methods.
		return new ConfirmPopup(middle, null, null, acceptText, denyText, true);
	}

	public static ConfirmPopup makeConfirmPopup(final String text, @Nullable final ClickHandler onAccept) {
		return makeConfirmPopup(
				new Label(text),
				onAccept, null,
				ButtonType.OK_CANCEL, true);
	}

	public static ConfirmPopup makeConfirmPopup(final String text, boolean autoHide) {
		return makeConfirmPopup(
				new Label(text),
				null, null,
				ButtonType.OK_CANCEL, autoHide);
	}

	public static ConfirmPopup makeConfirmPopup(final String text, @Nullable final ClickHandler onAccept, @Nullable final ClickHandler onDeny,
			final ButtonType buttonType) {
		return makeConfirmPopup(
				new Label(text),
				onAccept, onDeny,
				buttonType, true);
	}

	public static ConfirmPopup makeConfirmPopup(final Widget middle, @Nullable final ClickHandler onAccept) {
		return makeConfirmPopup(middle, onAccept, null, ButtonType.OK_CANCEL, true);
	}

	public static ConfirmPopup makeConfirmPopup(final Widget middle, @Nullable final ClickHandler onAccept, @Nullable final ClickHandler onDeny,
			final ButtonType buttonType, boolean autoHide) {
		final String confirm, deny;
		if(buttonType == ButtonType.OK_CANCEL) {
			confirm = BASIC.ok();
			deny = BASIC.abbrechen();
		} else if(buttonType == ButtonType.YES_NO) {
			confirm = BASIC.ja();
			deny = BASIC.nein();
		} else {
			// Any other value, including null, fails both identity checks and ends here.
			throw new IllegalArgumentException("ButtonType "+ buttonType +" ist unbekannt");
		}
		return new ConfirmPopup(middle, onAccept, onDeny, confirm, deny, autoHide);

	}

	public static ConfirmPopup makeConfirmPopup(final String text, @Nullable final ClickHandler onAccept, @Nullable final ClickHandler onDeny,
			final String acceptLabel, final String denyLabel) {

		return new ConfirmPopup(new Label(text),
				onAccept, onDeny,
				acceptLabel, denyLabel, true);
	}

	public static ConfirmPopup makeConfirmPopupH(final String html, @Nullable final ClickHandler onAccept, @Nullable final ClickHandler onDeny,
			final String acceptLabel, final String denyLabel) {

		return new ConfirmPopup(new HTML(html),
				onAccept, onDeny,
				acceptLabel, denyLabel, true);			
	}

	public static ConfirmPopup makeConfirmPopupH(final String html, @Nullable final ClickHandler onAccept, @Nullable final ClickHandler onDeny, @Nullable final ClickHandler onCancel, 
			final String acceptLabel, final String denyLabel, String cancelLabel) {
		return new ConfirmPopup(new HTML(html),
				onAccept, onDeny, onCancel,
				acceptLabel, denyLabel, cancelLabel);			
	}

	public void setButtonTexts(final String confirmText, final String denyText) {
		_acceptButton.setText(confirmText);
		_denyButton.setText(denyText);
	}

	/**
	 * Only usable on a popup built with a cancel text, since _cancelButton is null otherwise.
	 */
	public void setButtonTexts(final String confirmText, final String denyText, String cancelText) {
		setButtonTexts(confirmText, denyText);
		_cancelButton.setText(cancelText);
	}

	public void addOnAcceptClickHandler(final ClickHandler listener) {
		_acceptHandler.addClickHandler(listener);
	}

	public void addOnDenyClickHandler(final ClickHandler listener) {
		_denyHandler.addClickHandler(listener);
	}

	public void addOnCancelClickHandler(final ClickHandler listener) {
		_cancelHandler.addClickHandler(listener);
	}

	public void setText(Widget w) {
		setContent(w);
	}
	
	@Override
	public void setText(String s) {
		// The string is parsed as HTML and set as the dialog content, in the same way as the
		// widget overload.
		setContent(new HTML(s));
	}

}
