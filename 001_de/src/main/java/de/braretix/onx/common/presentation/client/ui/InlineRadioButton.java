/*
 * Bootstrap radio button that adds the "inlineRadioButtonLabel" style in both constructors.
 * UiBinder uses the one-argument constructor, which takes only the group name, when the button is
 * declared in a template.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.RadioButton;
import com.google.gwt.uibinder.client.UiConstructor;

import javax.annotation.Nullable;

/**
 * A RadioButton with the inline label style applied.
 */
public class InlineRadioButton extends RadioButton {
    @UiConstructor
	public InlineRadioButton(final @Nullable String name) {
		super(name);
		setInlineRadioButtonStyle();
	}

	public InlineRadioButton(final @Nullable String name, final @Nullable String label) {
		super(name, label);
		setInlineRadioButtonStyle();
	}

	private void setInlineRadioButtonStyle() {
		addStyleName("inlineRadioButtonLabel");
	}
}
