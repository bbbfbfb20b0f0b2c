/*
 * Color control for a theme attribute: it starts white, loads string values as colors and reports
 * each color the user picks to the presenter as its style string.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.common.shared.model.Color;

public class ColorAttributeControl extends ColorChooser implements ThemeAttributeControl {

	private static final Color DEFAULT_INIT_COLOR = new Color( "#ffffff" );

	private Presenter          _presenter;

	public ColorAttributeControl() {
		this.setColor( DEFAULT_INIT_COLOR );
	}

	@Override
	public void setPresenter( final Presenter presenter ) {
		this._presenter = presenter;
	}

	@Override
	protected void setColorByUser( final Color pickedColor ) {
		super.setColorByUser( pickedColor );

		// Without a presenter a user pick only updates the chooser.
		if ( this._presenter != null ) {
			this._presenter.handleAttributeChanged( pickedColor.getStyleString() );
		}

	}

	@Override
	public void setValue( final String value ) {
		// A null value keeps the current color.
		if ( value != null ) {
			this.setColor( new Color( value ) );
		}
	}

	@Override
	public String getValue() {
		final Color currentColor = this.getColor();
		return currentColor != null ? currentColor.getStyleString() : null;
	}
}
