package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

/**
 * The order of the waiting lists of the events, in memory: who came first moves up first.
 */
@Component
@ParametersAreNonnullByDefault
public class EventWaitlist {

	/**
	 * The sets are not thread-safe; every access goes through the synchronized methods, so they
	 * are guarded by this object's monitor.
	 */
	private final Map<EntityId, LinkedHashSet<PersonId>> _lists = new ConcurrentHashMap<>();

	/** Puts the person at the end of the list (if not on it yet). */
	public synchronized void add(final EntityId entityId, final PersonId personId) {
		// Adding a person already on the list keeps their old place.
		_lists.computeIfAbsent(entityId, id -> new LinkedHashSet<>()).add(personId);
	}

	/** Takes the person off the list. */
	public synchronized void remove(final EntityId entityId, final PersonId personId) {
		final LinkedHashSet<PersonId> list = _lists.get(entityId);
		if (list != null) {
			// An emptied list stays in the map.
			list.remove(personId);
		}
	}

	/** The first person of the list, null if it is empty. */
	@CheckForNull
	public synchronized PersonId first(final EntityId entityId) {
		final LinkedHashSet<PersonId> list = _lists.get(entityId);
		return list == null || list.isEmpty() ? null : list.iterator().next();
	}

	/** The persons of the list in their order. */
	@Nonnull
	public synchronized ImmutableList<PersonId> get(final EntityId entityId) {
		final LinkedHashSet<PersonId> list = _lists.get(entityId);
		// A copy, so later changes do not show in what the caller holds.
		return list == null ? ImmutableList.<PersonId>of() : ImmutableList.copyOf(list);
	}
}
