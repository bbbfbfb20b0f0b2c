/*
 * Declares a selection of several persons that can be read, replaced, extended by person ids or
 * reduced by persons, where adding and removing each return an immutable set of persons.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;

/**
 * MultiPersonSelect, with the methods its implementations and callers use.
 */
public interface MultiPersonSelect {

	ImmutableSet<Person> getCurrentSelection();

	void setCurrentSelection(final ImmutableSet<Person> currentSelection);

	ImmutableSet<Person> addCurrentSelection(final ImmutableSet<PersonId> newPersons);

	ImmutableSet<Person> removeCurrentSelection(final ImmutableSet<Person> deletePersons);
}
