/*
 * Builds one account-settings section that tells the user whether mobile devices are still
 * connected, with a single button to log out from all of them. The constructor adds the section to
 * its own tab view and supplies a fill handler. That handler creates the content, picks the status
 * text from the device count, and wires the button to the login controller's remote call. The
 * section is then expanded and the tab view is added to the container. getSections later exposes
 * these same sections.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.account.presentation.client.LoginControllerAsync;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsTabViewImpl;
import de.braretix.onx.person.presentation.client.ui.LogoutFromMobileDevicesViewImpl;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every parameter in this class is non-null by default.
 */
@ParametersAreNonnullByDefault
public class LogoutFromMobileDevicesPresenter implements AccountSettingsPresenter.SettingsPresenter {

    /**
     * The presenter only pushes a status text into this view: once when filling, and again after a
     * successful logout.
     */
    public interface LogoutFromMobileDevicesView extends IsWidget {
        /**
         * Sets the status about the mobile devices for display.
         *
         * @param mobileDevicesStatusText The text describing whether the user is logged in on mobile devices.
         */
        void setMobileDevicesStatusText(String mobileDevicesStatusText);
    }

    /**
     * There is one tab view per presenter. It is both added to the container and returned by
     * getSections.
     */
    private final AccountSettingsTabViewImpl _view = new AccountSettingsTabViewImpl();

    public LogoutFromMobileDevicesPresenter(final HasWidgets container,
            final LoginControllerAsync loginController,
            final BasicConstants basicConstants, final PersonId personId,
            final long mobileDevicesCount) {
        // The content is built inside fillSection, so everything it uses from the constructor is
        // captured as a final variable.
        final AccountSettingsSection logoutFromMobileDevicesSection =
                _view.addSection(basicConstants.logoutFromMobileDevices(), new AccountSettingsSection.FillSectionHandler() {

                    @Override
                    public void fillSection(final AccountSettingsSection section) {
                        final LogoutFromMobileDevicesView logoutFromMobileDevicesView = new LogoutFromMobileDevicesViewImpl();
                        // The count is read only once. A count of 0 gives the no-devices text and
                        // a disabled button, while 2, for example, gives the still-connected text
                        // and an enabled button.
                        final boolean isLoggedInOnMobile = mobileDevicesCount > 0;
                        final String mobileDevicesStatusText = isLoggedInOnMobile ? basicConstants.youStillHaveConnectedMobileDevices()
                                : basicConstants.youDoNotHaveConnectedMobileDevices();
                        logoutFromMobileDevicesView.setMobileDevicesStatusText(mobileDevicesStatusText);
                        section.setContent(logoutFromMobileDevicesView);
                        section.setButtonText(basicConstants.logoutFromAllMobileDevicesButtonLabel());
                        section.enableSaveButton(isLoggedInOnMobile);
                        // Only the action button is offered, because this section has no cancel
                        // step.
                        section.displayCancelButton(false);
                        section.setSaveClickHandler(new ClickHandler() {

                            @Override
                            public void onClick(final ClickEvent event) {
                                // Loading is switched on before the remote call and switched off
                                // in both the success and failure branches, so neither outcome
                                // leaves it showing.
                                section.setDisplayLoading(true);
                                loginController.loggedOutFromAllMobileDevices(personId, new ErrorHandlingAsyncCallback<Void>() {

                                    @Override
                                    public void handleSuccess(final Void result) {
                                        // The captured count is not updated here; only the
                                        // displayed text changes.
                                        logoutFromMobileDevicesView.setMobileDevicesStatusText(basicConstants.yourAreLoggedOutFromAllMobileDevices());
                                        section.setDisplayLoading(false);
                                    }

                                    @Override
                                    public void handleFailure(final Throwable caught) {
                                        // Base failure handling runs first, then an inline error
                                        // is shown and hidden after a delay.
                                        super.handleFailure(caught);
                                        section.showAndHideAfterDelay(basicConstants.failedToLoggedOutFromAllMobileDevices(),
                                                InlineFeedbackWidget.InlineType.ERROR);
                                        section.setDisplayLoading(false);
                                    }
                                });
                            }
                        });
                    }
                });
        // This is the only section, so it opens at once.
        logoutFromMobileDevicesSection.expand(true);
        container.add(_view);
    }

    @Override
    public List<AccountSettingsSection> getSections() {
        return _view.getSections();
    }

}
