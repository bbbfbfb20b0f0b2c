/*
 * Records, for each person in the set, that the current user recommends an entity to them. It also
 * removes the current user's own recommendation of an entity. Recommending first loads the entity
 * and checks the recommend right on it, and only then writes to the recommendation store. The
 * result is a multiset that counts how many persons were newly recommended and how many already
 * had the recommendation.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.business.EntityRecommendationService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityRecommendationDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.InvitationResultKey;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityRecommendationService} over the recommendation store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityRecommendationServiceImpl implements EntityRecommendationService {

	private final EntityService _entityService;
	private final EntityRecommendationDAO _recommendationDAO;

	@Autowired
	public EntityRecommendationServiceImpl(final EntityService entityService, final EntityRecommendationDAO recommendationDAO) {
		_entityService = entityService;
		_recommendationDAO = recommendationDAO;
	}

	@Override
	@Nonnull
	public ImmutableMultiset<InvitationResultKey> recommendEntityToPersons(final EntityId entityId, final ImmutableSet<PersonId> personIds,
			final AuthorizationContext authCtx, final String message, final ImmutableSet<ComponentType> selectedEditorTypes) {
		// Fails for an id without a stored entity, before any permission check or write.
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		// Runs before the loop, so the check on the whole entity comes before any recommendation
		// is stored.
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_RECOMMEND);
		final ImmutableMultiset.Builder<InvitationResultKey> result = ImmutableMultiset.builder();
		for (final PersonId personId : personIds) {
			// The store's add reports true for a new recommendation by this user. For example,
			// three persons of whom one already has it give RECOMMENDED twice and
			// ALREADY_RECOMMENDED once. An empty person set gives an empty multiset.
			result.add(_recommendationDAO.add(entityId, personId, authCtx.getUserId()) ? InvitationResultKey.RECOMMENDED
					: InvitationResultKey.ALREADY_RECOMMENDED);
		}
		return result.build();
	}

	@Override
	public void removeRecommendation(final EntityId entityId, final AuthorizationContext authCtx) {
		// Removes only the recommendation whose recommender is the calling user.
		_recommendationDAO.remove(entityId, authCtx.getUserId());
	}
}
