/*
 * Clickable color swatch with a label, built from a UiBinder template. Clicking the swatch panel
 * or the label opens a color picker dialog seeded with the current color. A selection there goes
 * through setColorByUser, which stores the color, paints the swatch background and fires a
 * ColorSelectEvent to registered handlers. setColor changes the color without firing, so updates
 * made by code stay silent, and subclasses override setColorByUser to react only to user choices.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.common.presentation.client.event.ColorSelectEvent;
import com.ellebex.toro.common.presentation.client.event.ColorSelectHandler;
import com.ellebex.toro.common.presentation.client.event.HasColorSelectHandlers;
import com.ellebex.toro.common.presentation.ui.ColorPickerDialog;
import com.ellebex.toro.common.shared.model.Color;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ColorChooser extends Composite implements HasColorSelectHandlers {

	/**
	 * Created once through GWT deferred binding and shared by all instances.
	 */
	private static final ColorChooserUIBinder UI_BINDER = GWT.create( ColorChooserUIBinder.class );

	@UiField
	FocusPanel                                _colorPickerPanel;

	@UiField
	HTMLPanel                                 _colorPicker;

	@UiField
	InlineLabel                               _name;

	/**
	 * Stays null until setColor first runs; a click before then passes null to the dialog.
	 */
	private Color                             _currentColor     = null;

	public ColorChooser() {
		this.initWidget( (Widget) UI_BINDER.createAndBindUi( this ) );

		this.addClickHandler( new ClickHandler() {

			@Override
			public void onClick( final ClickEvent event ) {
				// A new dialog is built on every click, seeded with the color current at that
				// moment.
				final ColorPickerDialog colorPickerDialog = new ColorPickerDialog( ColorChooser.this._currentColor );

				colorPickerDialog.addColorSelectHandler( new ColorSelectHandler() {

					@Override
					public void onColorSelection( final ColorSelectEvent colorSelectEvent ) {
						ColorChooser.this.setColorByUser( colorSelectEvent.getColor() );
					}
				} );

				colorPickerDialog.show();
			}

		} );
	}

	/**
	 * The same handler goes on both the panel and the label, so either one opens the dialog.
	 */
	private void addClickHandler( @Nonnull final ClickHandler clickHandler ) {
		this._colorPickerPanel.addClickHandler( clickHandler );
		this._name.addClickHandler( clickHandler );
	}

	public void setName( @Nonnull final String name ) {
		this._name.setText( name );
	}

	/**
	 * Override point for reacting to user choices; subclasses call super so the color is still
	 * stored and the event still fires.
	 */
	protected void setColorByUser( @Nonnull final Color pickedColor ) {
		this.setColor( pickedColor );
		ColorSelectEvent.fire( this, pickedColor );
	}

	public void setColor( @Nonnull final Color color ) {
		this._currentColor = color;
		// The color must be non-null, since its style string becomes the swatch background.
		this._colorPicker.getElement().getStyle().setBackgroundColor( this._currentColor.getStyleString() );
	}

	@CheckForNull
	protected Color getColor() {
		return this._currentColor;
	}

	@Override
	public HandlerRegistration addColorSelectHandler( @Nullable final ColorSelectHandler handler ) {
		return this.addHandler( handler, ColorSelectEvent.getType() );
	}

	/**
	 * Template path is resolved relative to this class's package.
	 */
	@UiTemplate( "templates/EntityDesignChooser.ui.xml" )
	interface ColorChooserUIBinder extends UiBinder<UIHtmlPanel, ColorChooser> {
	}

	/**
	 * The title goes on the swatch panel rather than the composite root, so the tooltip appears
	 * over the swatch.
	 */
	@Override
	public void setTitle( final String title ) {
		this._colorPickerPanel.setTitle( title );
	}
}
