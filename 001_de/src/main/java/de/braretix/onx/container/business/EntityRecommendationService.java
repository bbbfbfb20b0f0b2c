package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.InvitationResultKey;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Recommendations of entities to persons.
 */
@ParametersAreNonnullByDefault
public interface EntityRecommendationService {

	/**
	 * The user recommends the entity to the persons; a person to whom the user recommended it
	 * already is skipped.
	 *
	 * @param message the text of the recommendation
	 * @param selectedEditorTypes the components the recommendation points to
	 * @return per person whether it was recommended or had been already
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             recommend the entity
	 */
	@Nonnull
	ImmutableMultiset<InvitationResultKey> recommendEntityToPersons(EntityId entityId, ImmutableSet<PersonId> personIds, AuthorizationContext authCtx,
			String message, ImmutableSet<ComponentType> selectedEditorTypes);

	/**
	 * Removes the recommendations of the entity that the user received.
	 */
	void removeRecommendation(EntityId entityId, AuthorizationContext authCtx);
}
