/*
 * Builds the body of the delete-account section, a panel with a password label and a password box,
 * whose typed text getPassword hands to the presenter as the confirmation.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;

import de.braretix.onx.person.presentation.client.DeleteAccountSettingsPresenter;

/**
 * The content of the section that deletes the user's account: the user confirms with his password.
 */
public class DeleteAccountSettingsViewImpl extends Composite
		implements DeleteAccountSettingsPresenter.DeleteAccountSettingsView {

	private final PasswordTextBox _password = new PasswordTextBox();

	public DeleteAccountSettingsViewImpl() {
		final FlowPanel panel = new FlowPanel();
		panel.addStyleName("delete-account-settings");
		final Label label = new Label(I18nMediator.BASIC_CONSTANTS.password());
		label.addStyleName("control-label");
		panel.add(label);
		WidgetUtil.setAutocompleteOff(_password);
		panel.add(_password);
		// Composite needs initWidget before it is used as a widget; the panel is passed once, with
		// the label and the box already added.
		initWidget(panel);
	}

	@Override
	public String getPassword() {
		// Returns the raw text, neither trimmed nor checked; any check of the password is left to
		// the caller.
		return _password.getText();
	}
}
