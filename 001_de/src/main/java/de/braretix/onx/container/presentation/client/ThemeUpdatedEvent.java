/*
 * Client event carrying a single ThemeId. The package-wide annotation makes it non-null; it is set
 * once at construction and read through getThemeId.
 */
package de.braretix.onx.container.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.design.shared.model.ThemeId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ThemeUpdatedEvent implements ClientEvent {
    private final ThemeId _themeId;

    public ThemeUpdatedEvent(final ThemeId themeId) {
        _themeId = themeId;
    }

    @Nonnull
    public ThemeId getThemeId() {
        return _themeId;
    }
}
