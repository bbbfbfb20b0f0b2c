/*
 * Switches which settings section is expanded when a section's expand control is clicked, using
 * the shared list to find the one currently open. If that section has unsaved changes, a confirm
 * popup decides. Confirming resets it and expands the clicked section, unless the clicked section
 * is the open one. Cancelling restores the clicked section's previous state. With no pending
 * changes the switch happens immediately, and with no section open the clicked one simply opens.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;

import java.util.List;

/**
 * Handler for clicking on the expand button of an {@link AccountSettingsSection}. Before switching the section it will check if the selected
 * section has changes and ask if the user really wants to leave this section.
 */
public class SectionExpandClickHandler implements ClickHandler {

    private static final BasicConstants BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;

    private final AccountSettingsSection _section;
    private final List<AccountSettingsSection> _sections;

    public SectionExpandClickHandler(final AccountSettingsSection section, final List<AccountSettingsSection> sections) {
        _section = section;
        _sections = sections;
    }

    /**
     * Returns the first expanded section in list order, or null when no section is expanded.
     */
    private AccountSettingsSection getActiveSection() {
        for (final AccountSettingsSection s : _sections) {
            if (s.isExpanded()) {
                return s;
            }
        }
        return null;
    }

    @Override
    public void onClick(final ClickEvent event) {
        final AccountSettingsSection activeSection = getActiveSection();
        if ((activeSection != null) && activeSection.hasChanges()) {
            final ConfirmPopup pop = ConfirmPopup.makeConfirmPopup(
                    BASIC_CONSTANTS.unsavedChanges(),
                    new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent clickEvent) {
                            activeSection.expandAndReset(false);
                            // Clicking the section that is already open closes it: the same
                            // section gives expand(false), any other gives expand(true).
                            _section.expand(!activeSection.equals(_section));
                        }
                    },
                    new ClickHandler() {
                        @Override
                        public void onClick(final ClickEvent clickEvent) {
                            // Restores the clicked section's earlier state: open if it was the
                            // active one, closed otherwise.
                            _section.expand(activeSection.equals(_section));
                        }
                    },
                    ConfirmPopup.ButtonType.OK_CANCEL
            );
            // The confirm button text means discarding the changes, and the cancel button text
            // means going back.
            pop.setButtonTexts(BASIC_CONSTANTS.looseChanges(), BASIC_CONSTANTS.back());
            pop.show();
        } else if (activeSection != null) {
            activeSection.expandAndReset(false);
            // Same switching as the confirmed popup path, but without asking, because the open
            // section has no changes.
            _section.expand(!activeSection.equals(_section));
        } else {
            _section.expand(true);
        }
    }
}
