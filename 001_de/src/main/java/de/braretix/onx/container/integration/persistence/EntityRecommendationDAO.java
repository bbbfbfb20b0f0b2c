package de.braretix.onx.container.integration.persistence;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Repository;

/**
 * The store of the entity recommendations: who recommended which entity to whom, in memory.
 */
@Repository
@ParametersAreNonnullByDefault
public class EntityRecommendationDAO {

	/**
	 * Entity, then receiver, then the persons who recommended it to that receiver.
	 */
	private final Map<EntityId, Map<PersonId, Set<PersonId>>> _recommenders = new ConcurrentHashMap<>();

	/**
	 * Stores that the recommender recommended the entity to the receiver.
	 *
	 * @return false if he had done so already
	 */
	public boolean add(final EntityId entityId, final PersonId receiver, final PersonId recommender) {
		// Both levels are created atomically on first use; the set's add returns false for a
		// repeat recommender.
		return _recommenders.computeIfAbsent(entityId, id -> new ConcurrentHashMap<>())
				.computeIfAbsent(receiver, id -> ConcurrentHashMap.newKeySet()).add(recommender);
	}

	/**
	 * The persons who recommended the entity to the receiver.
	 */
	@Nonnull
	public ImmutableSet<PersonId> getRecommenders(final EntityId entityId, final PersonId receiver) {
		final Map<PersonId, Set<PersonId>> receivers = _recommenders.get(entityId);
		final Set<PersonId> recommenders = receivers == null ? null : receivers.get(receiver);
		// A copy, so recommendations added later do not show in the result.
		return recommenders == null ? ImmutableSet.<PersonId>of() : ImmutableSet.copyOf(recommenders);
	}

	/**
	 * Removes the recommendations of the entity to the receiver.
	 */
	public void remove(final EntityId entityId, final PersonId receiver) {
		final Map<PersonId, Set<PersonId>> receivers = _recommenders.get(entityId);
		if (receivers != null) {
			// Only this receiver's recommendations go; the entity's map stays, even when empty.
			receivers.remove(receiver);
		}
	}
}
