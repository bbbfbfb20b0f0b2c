package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The anchors (named places) within the content of entities, as targets of internal links.
 */
@ParametersAreNonnullByDefault
public interface EntityAnchorService {

	/**
	 * The anchors of each entity the user may see (the names and ids of the elements of its
	 * description), in the order in which they appear.
	 */
	@Nonnull
	ImmutableSetMultimap<EntityId, String> getAnchors(ImmutableSet<EntityId> entityIds, AuthorizationCheckContextWithUserId authCtx);

	/**
	 * The tab of the entity that a link hash opens: the tab of that name, or the information tab
	 * for an anchor of the description.
	 *
	 * @return null for a hash that names neither
	 */
	@CheckForNull
	EntityTab getTabForHash(EntityId entityId, String hash, AuthorizationCheckContextWithUserId authCtx);
}
