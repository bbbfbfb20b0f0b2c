/*
 * Client events asking the left menu to change state, each carrying the MenuState it targets;
 * collapsing the menu and collapsing the drawer both target COLLAPSED.
 */
package de.braretix.onx.menu.presentation.client.model;

import de.braretix.onx.common.presentation.client.events.ClientEvent;

import javax.annotation.Nonnull;

public enum ToggleLeftMenuStateClientEvent implements ClientEvent {

    COLLAPSE_MENU(MenuState.COLLAPSED),
    OPEN_MENU(MenuState.OPEN),
    COLLAPSE_DRAWER(MenuState.COLLAPSED),
    OPEN_DRAWER(MenuState.DRAWER);

    private final MenuState _targetState;

    private ToggleLeftMenuStateClientEvent(@Nonnull final MenuState targetState) {
        _targetState = targetState;
    }

    @Nonnull
    public MenuState getTargetState() {
        return _targetState;
    }

}
