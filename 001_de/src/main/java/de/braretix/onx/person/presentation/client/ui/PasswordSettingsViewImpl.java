/*
 * Implements the password part of the user data settings view: old, new and repeat password boxes
 * plus a validation widget, all bound from a UiBinder template. The constructor turns off browser
 * autocomplete on all three boxes. The presenter registers a change handler on every box and
 * key-up and focus handlers on the new password box. From those it can read the texts and call
 * checkPassword, which forwards to the validation widget. The old password row and the validation
 * row are plain DOM elements that are shown or hidden as a whole.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.UIObject;

import de.braretix.onx.person.presentation.client.UserDataSettingsPresenter;

public class PasswordSettingsViewImpl extends Composite implements UserDataSettingsPresenter.PasswordSettingsView {

    private static final PasswordSettingsViewUIBinder UI_BINDER = GWT.create(PasswordSettingsViewUIBinder.class);
    /**
     * A DivElement, not a widget, so it is shown or hidden through UIObject.setVisible on the
     * element.
     */
    @UiField
    DivElement _oldPasswordRow;

    @UiTemplate("templates/PasswordSettingsView.ui.xml")
    interface PasswordSettingsViewUIBinder extends UiBinder<HTMLPanel, PasswordSettingsViewImpl> {
    }

    @UiField
    PasswordTextBox _oldPassword;
    @UiField
    PasswordTextBox _newPassword;
    @UiField
    PasswordTextBox _repeatPassword;
    @UiField
    DivElement _passwordValidationRow;
    @UiField
    PasswordValidationWidget _passwordValidation;

    public PasswordSettingsViewImpl() {
        initWidget(UI_BINDER.createAndBindUi(this));
        // Autocomplete is switched off after binding, because the boxes exist only once
        // createAndBindUi has run.
        WidgetUtil.setAutocompleteOff(_newPassword);
        WidgetUtil.setAutocompleteOff(_oldPassword);
        WidgetUtil.setAutocompleteOff(_repeatPassword);
    }

    /**
     * Enables or disables all three boxes together. The validation widget is not affected.
     */
    @Override
    public void enablePassword(final boolean enabled) {
        _oldPassword.setEnabled(enabled);
        _newPassword.setEnabled(enabled);
        _repeatPassword.setEnabled(enabled);
    }

    @Override
    public void setOldPasswordVisible(final boolean visible) {
        UIObject.setVisible(_oldPasswordRow, visible);
    }

    @Override
    public void setPasswordValidationVisible(final boolean visible) {
        // Hides the entire validation row, the same way as setOldPasswordVisible.
        UIObject.setVisible(_passwordValidationRow, visible);
    }

    /**
     * The same handler goes to all three boxes, so a change in any of them marks the section as
     * changed. A text box fires this on commit, such as blur after editing, not on each keystroke.
     */
    @Override
    public void addSectionHasChangesHandler(final ValueChangeHandler<String> handler) {
        _oldPassword.addValueChangeHandler(handler);
        _newPassword.addValueChangeHandler(handler);
        _repeatPassword.addValueChangeHandler(handler);
    }

    /**
     * Key-up fires on every keystroke, which lets the presenter revalidate the new password while
     * it is being typed.
     */
    @Override
    public void addNewPasswordKeyUpHandler(final KeyUpHandler handler) {
        _newPassword.addKeyUpHandler(handler);
    }

    @Override
    public void addNewPasswordFocusHandler(final FocusHandler handler) {
        _newPassword.addFocusHandler(handler);
    }

    /**
     * Returns the raw text, without trimming.
     */
    @Override
    public String getNewPassword() {
        return _newPassword.getText();
    }

    @Override
    public String getOldPassword() {
        return _oldPassword.getText();
    }

    @Override
    public String getRepeatPassword() {
        return _repeatPassword.getText();
    }

    /**
     * Validation is done by the bound PasswordValidationWidget with the text the presenter passes
     * in.
     */
    @Override
    public void checkPassword(final String newPassword) {
        _passwordValidation.checkPassword(newPassword);
    }

}
