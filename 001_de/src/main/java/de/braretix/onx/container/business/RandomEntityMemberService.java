package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Picks members of an entity at random, to show a few faces of it.
 */
@ParametersAreNonnullByDefault
public interface RandomEntityMemberService {

	/**
	 * At most count different members (admins, members, attendees) of the entity, chosen at random.
	 */
	@Nonnull
	ImmutableSet<PersonId> getRandomMemberIds(EntityId entityId, int count);
}
