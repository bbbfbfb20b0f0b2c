package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsTabViewImpl;
import de.braretix.onx.person.presentation.client.ui.MailNotificationSettingsViewImpl;
import de.braretix.onx.person.shared.model.EmailNotificationSettings;
import de.braretix.onx.person.shared.model.EmailNotificationSettingsBean;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Presenter for the email notification section; all of its widgets are rebuilt from the settings
 * last loaded from the server.
 */
public class MailNotificationSettingsPresenter implements AccountSettingsPresenter.SettingsPresenter {

    public interface MailNotificationSettingsView extends IsWidget, EmailNotificationSettings {

        /** Sets a new value change handler, informing about changes in this section. */
        public void addSectionHasChangesHandler(final ValueChangeHandler<Boolean> sectionHasChangesHandler);

        /** Shows whether the notification is enabled */
        public void setEmailNotificationConcernMe(final boolean enabled);

        /** Shows whether the notification should be visible at all */
        public void setEmailNotificationConcernMeVisible(final boolean visible);

        /** Defines the HTML for this notification setting */
        public void setEmailNotificationConcernMeHtml(String emailNotificationConcernMeHtml);

        /** Shows whether the chat notification is enabled */
        public void setChatEmailNotificationEnabled(final boolean enabled);

        /** Shows whether the chatnotification should be visible at all */
        public void setChatEmailNotificationVisible(final boolean visible);

        /** Defines the HTML for the chat notification */
        public void setChatEmailNotificationHtml(String chatEmailNotificationHtml);
    }

    private static final BasicConstants BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;

    /** Compounds all gui elements of this presenter. */
    private final AccountSettingsPresenter.AccountSettingsTabView _view = new AccountSettingsTabViewImpl();

    /** Contains the email notification settings of the current logged-in user */
    private EmailNotificationSettingsBean _emailNotificationSettings;

    /** The current logged-in user */
    private final PersonId _personId;

    /** Creates a new instance of this presenter. */
    public MailNotificationSettingsPresenter(@Nonnull final PersonId personId, @Nonnull final HasWidgets container) {
        // The id must be set before updateModels, which sends it with the load request.
        _personId = personId;
        // The load is asynchronous, so the view is added empty and filled in once the settings
        // arrive.
        updateModels();
        container.add(_view.asWidget());

    }

    /**
     * Initializes the gui of this presenter. This is the central gui-method for initializing the presenter. It
     * initializes/resets the section.
     */
    private void initGUI() {
        // remove all, reread and recreate all sections
        _view.removeAllSections();

        // build the sections using the current data
        if (_emailNotificationSettings.isEmailNotificationsVisible()) {
            // When notifications are not visible no section is added, and the loop below has
            // nothing to set up.
            addMailNotificationSection();
        }

        // set/reset the handlers, display messages and enable/disable the
        // section areas...
        for (final AccountSettingsSection section : _view.getSections()) {

            // Expand or collapse the section if there are only one
            // section to manage
            section.expand(_view.getSections().size() == 1);

            // The handler gets the live section list so expanding one section can act on the
            // others.
            section.addExpandClickHandler(new SectionExpandClickHandler(section, _view.getSections()));

            section.setCancelClickHandler(new ClickHandler() {

                @Override
                public void onClick(final ClickEvent event) {
                    // Cancel reloads from the server and rebuilds every section, dropping unsaved
                    // edits rather than restoring them locally.
                    updateModels();
                    // A lone section is reopened after reset; with several sections it is left
                    // collapsed.
                    section.expandAndReset(_view.getSections().size() <= 1);
                }
            });
        }
    }

    /**
     * Reloads all models from the server and inits the gui.
     */
    private void updateModels() {
        // Every successful load replaces the cached settings and rebuilds the whole GUI, so
        // repeated calls do not stack sections.
        loadMailNotifactionSettings(new ErrorHandlingAsyncCallback<EmailNotificationSettingsBean>() {
            @Override
            public void handleSuccess(final EmailNotificationSettingsBean result) {
                // initGUI reads this field, so it must be assigned before initGUI runs.
                MailNotificationSettingsPresenter.this._emailNotificationSettings = result;
                initGUI();
            }

        });
    }

    /** Loads the mail notification settings for the current user */
    private void loadMailNotifactionSettings(@Nonnull final AsyncCallback<EmailNotificationSettingsBean> callback) {
        PersonMediator.getInstance().getEmailNotificationSettings(_personId, callback);
    }

    /** Adds a section with settings which notifications to send */
    private void addMailNotificationSection() {
        _view.addSection(BASIC_CONSTANTS.emailNotificationSettings(), new AccountSettingsSection.FillSectionHandler() {

            @Override
            public void fillSection(final AccountSettingsSection section) {
                fillMailNotificationSection(section);
            }

        });
    }

    /** Creates and adds the widgets for this section on the given containging section. */
    private void fillMailNotificationSection(final AccountSettingsSection mailNotificationSection) {

        // Each fill creates a new view; the save handler below reads the values from this
        // instance.
        final MailNotificationSettingsView view = new MailNotificationSettingsViewImpl();
        view.addSectionHasChangesHandler(new SectionHasChangesHandler<Boolean>(mailNotificationSection));
        view.setEmailNotificationConcernMe(_emailNotificationSettings.isEmailNotificationConcernMe());
        // Both checkboxes depend on the same visibility flag, which initGUI also uses to decide
        // whether the section exists.
        view.setEmailNotificationConcernMeVisible(_emailNotificationSettings.isEmailNotificationsVisible());
        final String emailNotificationConcernMeHtml = BASIC_CONSTANTS.emailOtherNotifications();
        view.setEmailNotificationConcernMeHtml(emailNotificationConcernMeHtml);
        view.setChatEmailNotificationEnabled(_emailNotificationSettings.isChatEmailNotificationEnabled());
        view.setChatEmailNotificationVisible(_emailNotificationSettings.isEmailNotificationsVisible());
        view.setChatEmailNotificationHtml(BASIC_CONSTANTS.emailChatNotifications());
        mailNotificationSection.setContent(view);

        mailNotificationSection.setSaveClickHandler(new ClickHandler() {

            @Override
            public void onClick(final ClickEvent event) {
                mailNotificationSection.setDisplayLoading(true);
                final AsyncCallback<Void> saveCallback = new SectionSaveCallback(mailNotificationSection) {

                    @Override
                    public void handleSuccess(final Void v) {
                        super.handleSuccess(v);
                        // After saving, only the cached bean is refreshed; the GUI is not rebuilt,
                        // so the view keeps what the user entered.
                        loadMailNotifactionSettings(new ErrorHandlingAsyncCallback<EmailNotificationSettingsBean>() {
                            @Override
                            public void handleSuccess(final EmailNotificationSettingsBean result) {
                                MailNotificationSettingsPresenter.this._emailNotificationSettings = result;
                            }

                        });
                    }
                };
                // The bean is built from the view, so the saved values are those on screen at the
                // moment of the click.
                PersonMediator.getInstance().updateEmailNotificationSettings(
                        new EmailNotificationSettingsBean(_personId, view), saveCallback);

            }
        });

    }

    @Override
    public List<AccountSettingsSection> getSections() {
        return _view.getSections();
    }

}
