package de.braretix.onx.container.business;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The details of an entity as its page shows them to the user.
 */
@ParametersAreNonnullByDefault
public interface EntityDetailsService {

	/**
	 * The details of the entity.
	 *
	 * @throws com.ellebex.toro.common.shared.model.InvalidIdServiceException if there is no such
	 *             entity
	 * @throws de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException if the user
	 *             may not see its details
	 */
	@Nonnull
	EntityDetails getDetailsById(EntityId id, AuthorizationContext authCtx);
}
