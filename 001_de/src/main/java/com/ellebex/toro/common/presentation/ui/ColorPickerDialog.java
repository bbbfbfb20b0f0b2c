/*
 * Shows a modal color picker dialog whose content is a ColorPickerWidget seeded with the given
 * color. The pick button reads the hex input field that the widget's HTML template renders. It
 * turns that value into a Color and fires a ColorSelectEvent with this dialog as its source, then
 * closes the dialog. The cancel button only closes it. Listeners receive the choice through
 * addColorSelectHandler.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.event.ColorSelectEvent;
import com.ellebex.toro.common.presentation.client.event.ColorSelectHandler;
import com.ellebex.toro.common.presentation.client.event.HasColorSelectHandlers;
import com.ellebex.toro.common.shared.model.Color;
import com.github.gwtbootstrap.client.ui.constants.ButtonType;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;

/**
 * JS-Based ColorPicker
 */
public class ColorPickerDialog extends JCDialogBox implements HasColorSelectHandlers {

	public ColorPickerDialog(final Color color) {
		super(false, true);
		initGUI(color);
	}

	private void initGUI(final Color color) {
		final ClickHandler closeListener = event -> hide();
		final ClickHandler submitListener = event -> {
			// The id matches the maxlength-6 input in ColorPickerWidget's template, so whatever
			// the user left there, starting from "FFFFFF", becomes the new Color.
			final Element element = DOM.getElementById("colorPickerPlugHex");
			final String string = element.getPropertyString("value");
			ColorSelectEvent.fire(ColorPickerDialog.this, new Color(string));
			hide();
		};
		setText(I18nMediator.BASIC.pickColor());
		setContent(new ColorPickerWidget(color));
		addButton(new JCButton(I18nMediator.BASIC.pick(), submitListener));
		final JCButton cancelButton = new JCButton(I18nMediator.BASIC.abbrechen(), closeListener);
		// The LINK type renders cancel as a plain link beside the primary pick button.
		cancelButton.setType(ButtonType.LINK);
		addButton(cancelButton);
	}

	/**
	 * Add an instance of {@link ColorSelectHandler}
	 */
	@Override
	public HandlerRegistration addColorSelectHandler(final ColorSelectHandler colorSelectHandler) {
		// Handlers are stored on this dialog's own handler manager, so only events fired from the
		// submit listener reach them.
		return addHandler(colorSelectHandler, ColorSelectEvent.getType());
	}

}
