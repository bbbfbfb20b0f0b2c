package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.teasers.TeaserType;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Teasers of entities: their info with a short plain text of the description.
 */
@ParametersAreNonnullByDefault
public interface EntityTeaserService {

	/**
	 * The teasers of the entities the user may see, in the order of the ids; other ids are left
	 * out.
	 */
	@Nonnull
	ImmutableList<EntityTeaser> getTeasersByIds(TeaserType teaserType, List<EntityId> ids, AuthorizationCheckContextWithUserId authCtx);
}
