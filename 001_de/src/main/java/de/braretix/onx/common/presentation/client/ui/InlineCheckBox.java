/*
 * Bootstrap check box that adds the "inlineCheckBoxLabel" style in both constructors, so boxes
 * with and without a label are styled alike.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.CheckBox;

import javax.annotation.Nullable;

/**
 * A CheckBox with the inline label style applied.
 */
public class InlineCheckBox extends CheckBox
{

	public InlineCheckBox()
	{
		super();
		setInlineCheckBoxStyle();
	}

	public InlineCheckBox( final @Nullable String label)
	{
		super(label);
		setInlineCheckBoxStyle();
	}

	private void setInlineCheckBoxStyle() {
		addStyleName("inlineCheckBoxLabel");
	}

}
