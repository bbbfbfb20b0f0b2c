package de.braretix.onx.person.shared.server.model;

import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.person.model.DBPerson;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The profile of a person as an item, for the authorization checks on it.
 */
@ParametersAreNonnullByDefault
public final class ProfileItem implements Item<ProfileId> {

	private final DBPerson _person;

	public ProfileItem(final DBPerson person) {
		_person = person;
	}

	@Nonnull
	@Override
	public ProfileId getId() {
		// The profile carries the person's id, converted to a ProfileId on each call.
		return _person.getId().asProfileId();
	}

	/** The person of the profile. */
	@Nonnull
	public DBPerson getPerson() {
		return _person;
	}
}
