/*
 * Fills one settings tab with a single delete-account section. The constructor puts its own tab
 * view into the given container, then builds the section. The section's content is a password
 * view, and its save button runs a DeletePersonClickHandler that reads the password from that
 * view. getSections exposes the section so AccountSettingsPresenter can check it for unsaved
 * changes.
 */
package de.braretix.onx.person.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;
import de.braretix.onx.person.presentation.client.ui.AccountSettingsTabViewImpl;
import de.braretix.onx.person.presentation.client.ui.DeleteAccountSettingsViewImpl;
import de.braretix.onx.person.presentation.client.ui.DeletePersonClickHandler;

import java.util.List;

import javax.annotation.Nonnull;

public class DeleteAccountSettingsPresenter implements AccountSettingsPresenter.SettingsPresenter {

    private static final BasicConstants
            BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;
    private final AccountSettingsPresenter.AccountSettingsTabView _view = new AccountSettingsTabViewImpl();
    private final EventManager _eventManager;

    public DeleteAccountSettingsPresenter(final HasWidgets container, @Nonnull final EventManager eventManager) {
        _eventManager = eventManager;
        // The cast requires the tab view instance to be a Widget, because the container accepts
        // widgets.
        container.add((Widget) _view);
        initGUI();
    }

    private void initGUI() {
        // Clearing first ensures the tab holds only the section added next.
        _view.removeAllSections();
        addDeleteAccountSection();

        for (final AccountSettingsSection section : _view.getSections()) {
            // Handlers are attached after the section exists; the expand handler receives the
            // whole section list so it can act on the other sections.
            section.addExpandClickHandler(new SectionExpandClickHandler(section, _view.getSections()));
            section.setCancelClickHandler(new ClickHandler() {

                @Override
                public void onClick(final ClickEvent event) {
                    // With the single section built here the list size is 1, so 1 <= 1 passes
                    // true.
                    section.expandAndReset(_view.getSections().size() <= 1);
                }
            });
        }
    }

    private void addDeleteAccountSection() {
        // The section starts expanded; its content is built through the fill handler rather than
        // here.
        _view.addSection(BASIC_CONSTANTS.deleteAccount(),
                new AccountSettingsSection.FillSectionHandler() {
                    @Override
                    public void fillSection(final AccountSettingsSection section) {
                        fillDeleteAccountSection(section);
                    }
                }).expand(true);
    }

    private void fillDeleteAccountSection(final AccountSettingsSection deleteAccountSection) {
        // Each fill creates a new password view, and the anonymous handler below reads from that
        // instance.
        final DeleteAccountSettingsView view = new DeleteAccountSettingsViewImpl();
        deleteAccountSection.setButtonText(BASIC_CONSTANTS.deleteAccount());
        deleteAccountSection.setSaveClickHandler(new DeletePersonClickHandler(null,
                _eventManager, I18nMediator.PROFILE) {
            @Override
            protected String getPassword() {
                return view.getPassword();
            }
        });
        deleteAccountSection.setContent(view);
    }

    @Override
    public List<AccountSettingsSection> getSections() {
        return _view.getSections();
    }

    public interface DeleteAccountSettingsView extends IsWidget {
        String getPassword();
    }
}
