/*
 * Builds the Personal settings tab. The constructor adds a PowerBar section to a new tab view,
 * then gives every section in the view an expand handler and a cancel handler. The nested section
 * presenter builds its content when fillSection is called: it creates a
 * PowerBarSelectionPresenter, uses that presenter's widget as the section content, and runs its
 * onSave from the section's save button. During a save the section shows a loading state, and both
 * callback branches clear it. enableSaveButton reaches the section view only after fillSection has
 * stored it.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.context.PowerBarContext;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsTabViewImpl;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Presenter for the Personal tab.
 */
@ParametersAreNonnullByDefault
public class PersonalSettingsPresenter implements AccountSettingsPresenter.SettingsPresenter {
    /**
     * The tab view is created together with the presenter and is never replaced; every method
     * below reads sections from it.
     */
    private final AccountSettingsTabViewImpl _view = new AccountSettingsTabViewImpl();

    @SuppressWarnings("checkstyle:RedundantModifier")
    public PersonalSettingsPresenter(final PersonClientFactory factory, final BasicConstants constants, final HolmesService holmesService) {
        // The third argument implements FillSectionHandler, so the section can call back into it
        // to build its own content.
        _view.addSection(factory.profileConstants().accountSettingsPowerBarSection(),
                factory.profileConstants().accountSettingsPowerBarSectionTooltip(),
                new PowerBarAccountSettingsSectionPresenter(factory, holmesService, constants));

        // This loop runs after addSection, so it also wires the PowerBar section; a section added
        // after the constructor would get no expand or cancel handler.
        for (final AccountSettingsSection section : _view.getSections()) {
            // Each handler receives the whole section list so it can find the currently expanded
            // section before switching.
            section.addExpandClickHandler(new SectionExpandClickHandler(section, _view.getSections()));

            // The list size is read at click time, so the flag passed to expandAndReset is true
            // only with at most one section: one section gives 1 <= 1, true; two sections give
            // false.
            section.setCancelClickHandler(
                    event -> section.expandAndReset(_view.getSections().size() <= 1)
            );
        }
    }

    /**
     * The constructor only creates the view, so the tab is not shown until it is added to a parent
     * here.
     */
    public void addToParent(final HasWidgets parent) {
        parent.add(_view);
    }

    @Override
    public List<AccountSettingsSection> getSections() {
        return _view.getSections();
    }

    /**
     * True once the view holds at least one section.
     */
    public boolean hasContent() {
        return !_view.getSections().isEmpty();
    }

    /**
     * Connects one AccountSettingsSection to a PowerBarSelectionPresenter. It keeps the
     * dependencies needed to build that presenter and remembers the filled section so save-button
     * requests can reach it.
     */
    @ParametersAreNonnullByDefault
    public static class PowerBarAccountSettingsSectionPresenter implements AccountSettingsSection.FillSectionHandler, AccountSettingsSectionPresenter {

        private final PersonClientFactory _personClientFactory;
        private final HolmesService _holmesService;
        private final BasicConstants _basicConstants;

        /**
         * Null until fillSection runs; enableSaveButton checks for this.
         */
        private AccountSettingsSection _sectionView;

        public PowerBarAccountSettingsSectionPresenter(final PersonClientFactory personClientFactory, final HolmesService holmesService, final BasicConstants basicConstants) {
            _personClientFactory = personClientFactory;
            _holmesService = holmesService;
            _basicConstants = basicConstants;
        }

        @Override
        public void fillSection(final AccountSettingsSection powerBarSection) {
            // Stored before the selection presenter is created, so any later enableSaveButton call
            // from that presenter finds this section.
            _sectionView = powerBarSection;

            // Each fill creates a new PowerBarContext, so the starting value is whatever that new
            // context reports.
            final PowerBarSelectionPresenter presenter = new PowerBarSelectionPresenter(this, _personClientFactory,
                                                                                        _holmesService, new PowerBarContext());
            powerBarSection.setContent(presenter.getView());
            powerBarSection.setSaveClickHandler(
                    event -> {
                        // Loading is switched on before the request starts and is switched off
                        // again in both callback branches below.
                        powerBarSection.setDisplayLoading(true);
                        presenter.onSave(
                                new ErrorHandlingAsyncCallback<Void>() {
                                    @Override
                                    public void handleSuccess(final Void result) {
                                        powerBarSection.setDisplayLoading(false);
                                        // Unlike SectionSaveCallback, this success path shows an
                                        // INFO message and leaves the section's hasChanges flag
                                        // alone.
                                        powerBarSection.showAndHideAfterDelay(_basicConstants.saved(), InlineFeedbackWidget.InlineType.INFO);
                                    }

                                    @Override
                                    public void handleFailure(final Throwable cause) {
                                        powerBarSection.setDisplayLoading(false);
                                        // Loading is cleared first, then the inherited failure
                                        // handling reports the error.
                                        super.handleFailure(cause);
                                    }
                                }
                        );
                    }
            );
        }

        @Override
        public void enableSaveButton(final boolean enable) {
            // Calls that arrive before fillSection are dropped, not queued.
            if (_sectionView != null) {
                _sectionView.enableSaveButton(enable);
            }
        }
    }
}
