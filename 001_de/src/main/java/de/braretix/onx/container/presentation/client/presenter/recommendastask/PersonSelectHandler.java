/*
 * Handles picking a single person: it clears errors on the receiver-type selector, appends the
 * person to a receiver list shared with the caller and refreshes the pager. The list is mutated in
 * place and is kept free of duplicates here.
 */
package de.braretix.onx.container.presentation.client.presenter.recommendastask;

import de.braretix.onx.common.presentation.client.ui.input.ValueChangeHandler;
import de.braretix.onx.common.presentation.client.ui.input.ValueInput;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.recommendastask.EditablePager;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PersonSelectHandler implements ValueChangeHandler<PersonId> {

    private final ValueInput<Integer> _typeSelector;
    private final List<PersonId> _receivers;
    private final EditablePager _pager;

    public PersonSelectHandler(@Nonnull final ValueInput<Integer> typeSelector,
            @Nonnull final List<PersonId> receivers, @Nonnull final EditablePager pager) {
        _typeSelector = typeSelector;
        _receivers = receivers;
        _pager = pager;
    }

    @Override
    public void onSelect(@Nonnull final PersonId selectedPerson) {
        // Errors are cleared even when the person is already a receiver.
        _typeSelector.clearErrors();
        // A repeated selection leaves the list and the pager untouched; contains scans the list
        // linearly.
        if (_receivers.contains(selectedPerson)) {
            return;
        }
        _receivers.add(selectedPerson);
        // Only refreshed after an actual addition.
        _pager.refreshPage();
    }

}
