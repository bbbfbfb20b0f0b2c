package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The waiting lists of the events.
 */
@ParametersAreNonnullByDefault
public interface EventWaitlistService {

	/**
	 * The persons on the waiting list of each event, in the order in which they came.
	 */
	@Nonnull
	ImmutableSetMultimap<EntityId, PersonId> getParticipantsFromWaitlist(ImmutableSet<EntityId> entityIds);
}
