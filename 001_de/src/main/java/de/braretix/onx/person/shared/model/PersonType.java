package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.Type;

import javax.annotation.Nonnull;

/**
 * The type of persons, as teasers and the search know it beside the entity types.
 */
public enum PersonType implements Type {
	PERSON;

	@Override
	@Nonnull
	public String getName() {
		// The name is the constant's name, "PERSON"; renaming the constant changes it.
		return name();
	}
}
