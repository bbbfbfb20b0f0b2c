/*
 * Builds the breadcrumb of an entity page. It first picks the entity being shown, then climbs from
 * it through parents the user may read until it reaches the layout entity or runs out of parents.
 * Both the parent lookups and the read checks go through visible, and every crumb is built by
 * link, so each entity in the result is one the user may read in detail.
 */
package de.braretix.onx.container.business.impl;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.InternalLinkService;
import de.braretix.onx.common.shared.model.EntityLink;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.BreadcrumbService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.BreadCrumbLink;
import de.braretix.onx.container.shared.model.BreadCrumbViewData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link BreadcrumbService} along the first parent link of each entity that the user may see.
 */
@Service
@ParametersAreNonnullByDefault
public class BreadcrumbServiceImpl implements BreadcrumbService {

	private final EntityDAO _entityDAO;
	private final InternalLinkService _internalLinkService;

	@Autowired
	public BreadcrumbServiceImpl(final EntityDAO entityDAO, final InternalLinkService internalLinkService) {
		_entityDAO = entityDAO;
		_internalLinkService = internalLinkService;
	}

	@Override
	@Nonnull
	public BreadCrumbViewData breadcrumb(final GlobalId itemId, @Nullable final EntityId currentEntityId,
			@Nullable final EntityId currentLayoutEntityId, final AuthorizationContext authCtx) {
		// The entity shown is the current entity when one is given, otherwise the item itself if
		// it is an entity. Any other item without a current entity gets an empty breadcrumb, and
		// so does a shown entity that is missing or unreadable.
		final EntityId shownIn = currentEntityId != null ? currentEntityId : itemId instanceof EntityId ? (EntityId) itemId : null;
		final DBEntity entity = shownIn == null ? null : visible(shownIn, authCtx);
		if (entity == null) {
			return new BreadCrumbViewData(new ArrayList<BreadCrumbLink>(), new ArrayList<BreadCrumbLink>());
		}
		final List<BreadCrumbLink> parents = new ArrayList<>();
		// Ids already on the path. A parent seen before ends the climb, so a cycle in the parent
		// links cannot loop forever.
		final Set<EntityId> seen = new HashSet<>();
		seen.add(entity.getId());
		DBEntity current = entity;
		// Example: shown entity C, whose parent is B, whose parent is A, with layout entity A,
		// gives parents [A, B], so the layout entity itself is included. With a null layout id the
		// test never matches, and the climb goes on until no readable parent is left.
		while (!current.getId().equals(currentLayoutEntityId)) {
			final DBEntity parent = firstVisibleParent(current, authCtx);
			if (parent == null || !seen.add(parent.getId())) {
				break;
			}
			// Inserting at the front keeps the list ordered from the top down, while the climb
			// runs bottom up.
			parents.add(0, link(parent));
			current = parent;
		}
		final List<BreadCrumbLink> children = new ArrayList<>();
		children.add(link(entity));
		return new BreadCrumbViewData(parents, children);
	}

	/**
	 * Only the first linked id, in the entity's own order, that resolves to a readable entity
	 * counts. Missing or unreadable links are skipped, not ended on; null means none was readable.
	 */
	@CheckForNull
	private DBEntity firstVisibleParent(final DBEntity entity, final AuthorizationContext authCtx) {
		for (final EntityId parentId : entity.getLinkedEntityIds()) {
			final DBEntity parent = visible(parentId, authCtx);
			if (parent != null) {
				return parent;
			}
		}
		return null;
	}

	@CheckForNull
	private DBEntity visible(final EntityId id, final AuthorizationContext authCtx) {
		final DBEntity entity = _entityDAO.findById(id);
		return entity != null && authCtx.may(new EntityItem(entity), StaticEntityAction.ENTITY_READ_DETAILS) ? entity : null;
	}

	@Nonnull
	private BreadCrumbLink link(final DBEntity entity) {
		return new BreadCrumbLink(new EntityLink(entity.getName(),
				_internalLinkService.getEntityUrl(entity.getId(), InternalLinkService.LinkType.TOKEN), entity.getId()));
	}
}
