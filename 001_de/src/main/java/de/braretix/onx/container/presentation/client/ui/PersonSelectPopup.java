/*
 * Base dialog that holds the selected persons as an immutable set, replaced rather than modified
 * on every add or remove, and exposes it through MultiPersonSelect.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;

public abstract class PersonSelectPopup extends JCDialogBox implements MultiPersonSelect {

    public PersonSelectPopup(@Nonnull final ImmutableSet<Person> initialSelectedPersons, final boolean autoHide, final boolean modal) {
        super(autoHide, modal);
        _currentSelection = initialSelectedPersons;
    }

    /**
     * The initializer runs before the constructor body, so the initial set passed to the
     * constructor replaces this empty default.
     */
    private ImmutableSet<Person> _currentSelection = ImmutableSet.of();

    @Override
    public ImmutableSet<Person> getCurrentSelection() {
        return _currentSelection;
    }

    @Override
    public void setCurrentSelection(final ImmutableSet<Person> currentSelection) {
        _currentSelection = currentSelection;
    }

    @Override
    public ImmutableSet<Person> addCurrentSelection(final ImmutableSet<PersonId> newPersons) {
        // New persons are built from their ids and placed first, existing ones after; ImmutableSet
        // keeps the first occurrence and drops equal duplicates, e.g. {A} plus {B} gives {B, A}.
        _currentSelection = ImmutableSet.<Person>builder()
                .addAll(FluentIterable.from(newPersons).transform(input -> new Person(input)))
                .addAll(_currentSelection).build();
        return _currentSelection;
    }

    @Override
    public ImmutableSet<Person> removeCurrentSelection(final ImmutableSet<Person> deletePersons) {
        // copyOf turns the difference view into a stored immutable set; persons that are not
        // selected are simply ignored.
        _currentSelection = ImmutableSet.copyOf(Sets.difference(_currentSelection, deletePersons));
        return _currentSelection;
    }
}
