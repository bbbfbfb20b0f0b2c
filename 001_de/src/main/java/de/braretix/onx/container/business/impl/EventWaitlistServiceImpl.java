/*
 * Answers which persons wait on the lists of several events by reading each list from the
 * in-memory EventWaitlist bean that the constructor receives, so the result shows the waiting
 * lists as they are at the moment of the call.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EventWaitlistService;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EventWaitlistService} over the waiting lists that the event workflow keeps.
 */
@Service
@ParametersAreNonnullByDefault
public class EventWaitlistServiceImpl implements EventWaitlistService {

	private final EventWaitlist _waitlist;

	@Autowired
	public EventWaitlistServiceImpl(final EventWaitlist waitlist) {
		_waitlist = waitlist;
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityId, PersonId> getParticipantsFromWaitlist(final ImmutableSet<EntityId> entityIds) {
		final ImmutableSetMultimap.Builder<EntityId, PersonId> result = ImmutableSetMultimap.builder();
		for (final EntityId entityId : entityIds) {
			// EventWaitlist.get hands back a copy in waiting order, so each event's persons keep
			// that order in the result. An event with no list, or an empty one, adds nothing and
			// is missing from the keys rather than mapped to an empty set.
			result.putAll(entityId, _waitlist.get(entityId));
		}
		return result.build();
	}
}
