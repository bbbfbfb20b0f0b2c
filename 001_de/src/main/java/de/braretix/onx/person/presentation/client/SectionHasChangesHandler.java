package de.braretix.onx.person.presentation.client;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;

import de.braretix.onx.person.presentation.client.ui.AccountSettingsSection;

/**
 * ValueChangeHandler. Sets the section status to "hasChanges".
 *
 * @param <T> The type of the value changed.
 */
public class SectionHasChangesHandler<T> implements ValueChangeHandler<T> {

    private final AccountSettingsSection _section;

    public SectionHasChangesHandler(final AccountSettingsSection section) {
        _section = section;
    }

    @Override
    public void onValueChange(final ValueChangeEvent<T> event) {
        // Any value change marks the section dirty; nothing here clears the flag when the value
        // returns to its original.
        _section.hasChanges(true);
    }
}
