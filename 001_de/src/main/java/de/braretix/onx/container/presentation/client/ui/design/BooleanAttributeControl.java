/*
 * Checkbox control for a boolean theme attribute: the string "true", ignoring case, checks it and
 * any other value clears it, and each click reports the new state as "true" or "false".
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.github.gwtbootstrap.client.ui.CheckBox;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Widget;

public class BooleanAttributeControl implements ThemeAttributeControl {

	private ThemeAttributeControl.Presenter _presenter;
	private final CheckBox _checkbox = new CheckBox();
	
	public BooleanAttributeControl() {
		_checkbox.addStyleName( "theme-control" );
	}
	
	@Override
	public void setName( final String name ) {
		_checkbox.setText( name );
	}

	@Override
	public void setValue( final String value ) {
		_checkbox.setValue( Boolean.valueOf( value ) );
	}

	@Override
	public void setPresenter( final ThemeAttributeControl.Presenter presenter ) {
		_presenter = presenter;

		// The handler reads the state after the click; clicks made before setPresenter are not
		// reported, because no handler exists yet.
		_checkbox.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				_presenter.handleAttributeChanged(getValue());

			}
		});
	}

	@Override
	public Widget asWidget() {
		return _checkbox;
	}

	@Override
	public String getValue() {
		return _checkbox.getValue().toString();
	}
	

}
