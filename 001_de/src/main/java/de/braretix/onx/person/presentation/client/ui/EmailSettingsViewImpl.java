/*
 * UiBinder-backed view for the email part of the user settings. It shows the current address and
 * takes a new address and a password. It lets the presenter hide rows, enable the new-address
 * input and show validation errors. Each getter and setter passes straight to its bound widget.
 * Change notification and error display are wired only to the new-address widget.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;

import de.braretix.onx.common.presentation.client.ui.ValidatableTextBoxWidget;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.person.presentation.client.UserDataSettingsPresenter;

import java.util.Collection;
import java.util.Map;

public class EmailSettingsViewImpl extends Composite implements UserDataSettingsPresenter.EmailSettingsView {

    @UiTemplate("templates/EmailSettingsView.ui.xml")
    interface EmailSettingsViewUIBinder extends UiBinder<HTMLPanel, EmailSettingsViewImpl> {
    }

    private static final EmailSettingsViewUIBinder UI_BINDER = GWT.create(EmailSettingsViewUIBinder.class);

    @UiField
    Label _currentEmail;

    @UiField
    ValidatableTextBoxWidget _newEmail;

    @UiField
    PasswordTextBox _password;

    /**
     * Rows are plain DOM elements, so visibility is toggled through the static UIObject setVisible
     * on the element rather than on a widget.
     */
    @UiField
    DivElement _newEmailRow;

    @UiField
    DivElement _passwordRow;

    public EmailSettingsViewImpl() {
        // createAndBindUi fills the @UiField members, so it must run before the autocomplete calls
        // below, which would otherwise hit null fields.
        initWidget(UI_BINDER.createAndBindUi(this));
        // Autocomplete is switched off on both inputs so the browser does not prefill the new
        // address or the password.
        _newEmail.setAutocompleteOff();
        WidgetUtil.setAutocompleteOff(_password);
    }

    @Override
    public String getCurrentEmail() {
        return _currentEmail.getText();
    }

    @Override
    public String getNewEmail() {
        return _newEmail.getText();
    }

    @Override
    public String getPassword() {
        return _password.getText();
    }

    @Override
    public void setCurrentMail(final String text) {
        _currentEmail.setText(text);
    }

    @Override
    public void setNewEmail(final String text) {
        _newEmail.setText(text);
    }

    @Override
    public void setPassword(final String text) {
        _password.setText(text);
    }

    @Override
    public void setNewMailVisible(final boolean visible) {
        setVisible(_newEmailRow, visible);
    }

    @Override
    public void setPasswordVisible(final boolean visible) {
        setVisible(_passwordRow, visible);
    }

    @Override
    public void setNewMailEnabled(final boolean enabled) {
        _newEmail.setEnabled(enabled);
    }

    @Override
    public void addSectionHasChangesHandler(final ValueChangeHandler<String> handler) {
        // Only edits to the new-address field reach the section-changes handler; password edits
        // fire nothing here.
        _newEmail.addValueChangeHandler(handler);
    }

    @Override
    public void displayErrorMessage(final Map<String, Collection<ValidationError>> map) {
        // The whole error map goes to the new-address widget; the password field has no error
        // display of its own.
        _newEmail.displayErrorMessage(map);
    }

    @Override
    public void clearErrors() {
        // Clears only the new-address widget's messages, matching where displayErrorMessage put
        // them.
        _newEmail.clearErrorMessages();
    }

}
