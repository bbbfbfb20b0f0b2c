/*
 * Shows a dialog with a message, a localized title and a close button that hides it. setType
 * switches both the title and a style class chosen from the type constants. show() focuses
 * whichever button is currently the focus button.
 */
package com.ellebex.toro.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;

public class MessagePopup extends JCDialogBox {

	/**
	 * The type constants double as indexes into TYPES, which lists the style class names in the
	 * same order.
	 */
	public static final int WARNING = 0;
	public static final int ERROR = 1;
	public static final int INFO = 2;
	public static final int SUCCESS = 3;
	public static final int QUESTION =4;

	protected static final String DEFAULT_STYLE = "popupModal";
	private static final BasicConstants BASIC = I18nMediator.BASIC;

	private final JCButton _closeButton;
	private static final String[] TYPES = {"warning", "error", "info", "success", "question"};
	private int _curType = -1;

	private JCButton _focusButton;

	public MessagePopup(final boolean autoHide, final boolean modal) {
		super(autoHide, modal);

		setText(BASIC.info());

		_closeButton = new JCButton(BASIC.close(), (ClickHandler) event -> MessagePopup.this.hide());
		_focusButton = _closeButton;
		addButton(_closeButton);

		this.setWidget(_container);
	}

	@Override
	public void show() {
		super.show();
		if (_focusButton != null) {
			_focusButton.setFocus(true);
		}
	}

	public void hideCloseButton() {
		// Forgets the focus button only if it is the close button, so a button from addFocusButton
		// still gets focus.
		if (_focusButton == _closeButton) {
			_focusButton = null;
		}
		_buttonPanel.remove(_closeButton);
	}

	public void setType(final int type) {
		if (type > -1 && type < TYPES.length) {
			switch (type) {
			case WARNING:
				setText(BASIC.warningDialogTitle());
				break;
			case ERROR:
				setText(BASIC.errorDialogTitle());
				break;
			case INFO:
				setText(BASIC.infoDialogTitle());
				break;
			case SUCCESS:
				setText(BASIC.successDialogTitle());
				break;
			case QUESTION:
				setText(BASIC.questionDialogTitle());
				break;
			default:
				setText("");
				break;
			}
		}
		// Removes the previous type's style before adding the new one, so only one type class is
		// set; a value outside 0 to 4 changes no title and adds no class.
		if (_curType > -1)
			removeStyleName(TYPES[_curType]);
		if (type > -1 && type < TYPES.length)
			addStyleName(TYPES[type]);
		_curType = type;
	}

	public void setMessage(String message) {
		final Label l = new Label(message);
		setMessage(l);
	}

	public void setMessage(Widget message) {
		setContent(message);
	}

	//FIXME soll ich hier schon einen default-style vergeben? ich finde eigentlich nicht..
	public void addFocusButton(final JCButton b) {
		addButton(b);
		_focusButton = b;
	}

	public void showCentral() {
		setPopupPositionAndShow((offsetWidth, offsetHeight) -> {
			// Centres the popup horizontally and puts its top a quarter of the free height down;
			// for example, a 1000x800 window and a 400x200 popup give left 300 and top 150.
			final int left = (Window.getClientWidth() - offsetWidth) / 2;
			final int top = (Window.getClientHeight() - offsetHeight) / 4;
			MessagePopup.this.setPopupPosition(left, top);
		});
	}

	@Override
	public void setContent(IsWidget newcontent) {
		super.setContent(newcontent);
		addContentStyle("message-popup-content");
	}
}
