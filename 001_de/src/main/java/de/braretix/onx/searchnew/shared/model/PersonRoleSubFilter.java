package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

/**
 * Restricts a search of persons to those holding one of the role names.
 */
public class PersonRoleSubFilter extends AbstractValuesSubFilter {

	/** For GWT serialization. */
	protected PersonRoleSubFilter() {
	}

	public PersonRoleSubFilter(@Nonnull final Iterable<String> roleNames) {
		// The role names are held by AbstractValuesSubFilter. This class adds no state.
		super(roleNames);
	}
}
