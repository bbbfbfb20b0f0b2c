/*
 * A label that shows a birthday, formatted by the Birthday model with the application-wide date
 * formatter.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.account.shared.model.settings.Birthday;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;

import javax.annotation.Nonnull;

public class BirthdayWidget extends Composite {

	private final Label _label = new Label();

	public BirthdayWidget(@Nonnull final Birthday bday) {
		initWidget(_label);
		
		// The formatter comes from the client factory singleton, not from a parameter.
		_label.setText(bday.format(ClientFactoryImpl.INSTANCE.dateFormatter()));
	}
}
