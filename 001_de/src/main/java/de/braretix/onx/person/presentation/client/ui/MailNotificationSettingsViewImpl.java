/*
 * Implements the mail notification settings view with two checkboxes from a UiBinder template, one
 * for chat mails and one for mails that concern the user. The presenter sets each box's value,
 * visibility and HTML label through the setters, and reads the values back through the two boolean
 * getters. Change notification is wired only for the concern-me box.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;

import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.person.presentation.client.MailNotificationSettingsPresenter;

public class MailNotificationSettingsViewImpl extends Composite implements MailNotificationSettingsPresenter.MailNotificationSettingsView {
    private static final MailNotificationSettingsViewImplUIBinder UI_BINDER = GWT.create(MailNotificationSettingsViewImplUIBinder.class);
    @UiTemplate("templates/MailNotificationSettingsView.ui.xml")
    interface MailNotificationSettingsViewImplUIBinder extends UiBinder<HTMLPanel, MailNotificationSettingsViewImpl> {}


    /**
     * Bound from the template by field name during createAndBindUi in the constructor.
     */
    @UiField
    InlineCheckBox _emailChatNotification;
    @UiField
    InlineCheckBox _emailNotificationConcernMe;

    public MailNotificationSettingsViewImpl() {
        initWidget(UI_BINDER.createAndBindUi(this));
    }

    /**
     * Only the concern-me checkbox gets the handler, so toggling the chat checkbox does not reach
     * the presenter through this method.
     */
    @Override
    public void addSectionHasChangesHandler(final ValueChangeHandler<Boolean> handler) {
        _emailNotificationConcernMe.addValueChangeHandler(handler);
    }

    public boolean isEmailNotificationConcernMe() {
        return _emailNotificationConcernMe.getValue();
    }

    public boolean isChatEmailNotificationEnabled() {
        return _emailChatNotification.getValue();
    }

    @Override
    public void setEmailNotificationConcernMe(final boolean enabled) {
        _emailNotificationConcernMe.setValue(enabled);
    }

    @Override
    public void setEmailNotificationConcernMeVisible(final boolean visible) {
        _emailNotificationConcernMe.setVisible(visible);
    }

    /**
     * The label is set as HTML, not as plain text, so markup in the string is rendered.
     */
    @Override
    public void setEmailNotificationConcernMeHtml(final String htmlString) {
        _emailNotificationConcernMe.setHTML(htmlString);
    }

    /**
     * setValue with one argument fires no value change event, so this does not trigger the section
     * change handler.
     */
    @Override
    public void setChatEmailNotificationEnabled(final boolean enabled) {
        _emailChatNotification.setValue(enabled);
    }

    @Override
    public void setChatEmailNotificationVisible(final boolean visible) {
        _emailChatNotification.setVisible(visible);
    }

    @Override
    public void setChatEmailNotificationHtml(final String htmlString) {
        _emailChatNotification.setHTML(htmlString);
    }
}
