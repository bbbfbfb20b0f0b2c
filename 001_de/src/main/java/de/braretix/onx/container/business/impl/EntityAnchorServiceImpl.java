/*
 * Finds the anchors in entity descriptions, meaning the name or id attribute values of HTML tags,
 * found with one regular expression in anchors. getAnchors collects them for every readable
 * entity. getTabForHash resolves a URL hash to a page tab: first a static tab name, then a child
 * entity tab, and last an anchor in the description, which points to the information tab.
 */
package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityAnchorService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.ChildEntityTab;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityAnchorService} over the descriptions in the entity store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityAnchorServiceImpl implements EntityAnchorService {

	/** An element's {@code name} or {@code id} attribute. */
	private static final Pattern ANCHOR = Pattern.compile("<[a-zA-Z][^>]*?\\s(?:name|id)\\s*=\\s*[\"']([^\"']+)[\"']");

	/**
	 * Used only to load one entity, with the not-null lookup, in getTabForHash.
	 */
	private final EntityService _entityService;
	private final EntityDAO _entityDAO;

	@Autowired
	public EntityAnchorServiceImpl(final EntityService entityService, final EntityDAO entityDAO) {
		_entityService = entityService;
		_entityDAO = entityDAO;
	}

	@Override
	@Nonnull
	public ImmutableSetMultimap<EntityId, String> getAnchors(final ImmutableSet<EntityId> entityIds,
			final AuthorizationCheckContextWithUserId authCtx) {
		final ImmutableSetMultimap.Builder<EntityId, String> result = ImmutableSetMultimap.builder();
		// Ids with no stored entity, entities the user may not read in detail, and descriptions
		// without anchors all add nothing, so such ids have no key in the result.
		for (final DBEntity entity : _entityDAO.findByIds(entityIds).values()) {
			if (authCtx.may(new EntityItem(entity), StaticEntityAction.ENTITY_READ_DETAILS)) {
				result.putAll(entity.getId(), anchors(entity.getDescription()));
			}
		}
		return result.build();
	}

	@Override
	@CheckForNull
	public EntityTab getTabForHash(final EntityId entityId, final String hash, final AuthorizationCheckContextWithUserId authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_READ_DETAILS);
		// A leading '#' is optional; "#info" and "info" resolve the same way.
		final String name = hash.startsWith("#") ? hash.substring(1) : hash;
		// Static tab names match without regard to case, and they win over a description anchor of
		// the same name.
		for (final StaticEntityTab tab : StaticEntityTab.values()) {
			if (tab.getName().equalsIgnoreCase(name)) {
				return tab;
			}
		}
		// The prefix test is case sensitive and needs at least one character after the prefix; the
		// rest is handed to EntityType.valueOf.
		if (name.startsWith(ChildEntityTab.NAME_PREFIX) && name.length() > ChildEntityTab.NAME_PREFIX.length()) {
			return new ChildEntityTab(EntityType.valueOf(name.substring(ChildEntityTab.NAME_PREFIX.length())));
		}
		// An anchor in the description sends the user to the information tab, which shows that
		// description. An unknown hash gives null.
		return anchors(entity.getDescription()).contains(name) ? StaticEntityTab.INFORMATION : null;
	}

	/**
	 * The anchors of an HTML text in their order.
	 */
	@Nonnull
	static ImmutableSet<String> anchors(@Nullable final String html) {
		// A missing description has no anchors.
		if (html == null) {
			return ImmutableSet.of();
		}
		final ImmutableSet.Builder<String> anchors = ImmutableSet.builder();
		final Matcher matcher = ANCHOR.matcher(html);
		// The lazy part of the pattern finds the first name or id attribute of a tag, and the next
		// match needs a new '<'. So each tag gives at most one anchor: <a name='x' id='y'> gives
		// only "x". An attribute such as data-id is not matched, because whitespace must come
		// directly before the attribute name. Empty values need at least one character and are
		// skipped, and the set drops repeats while keeping the first position.
		while (matcher.find()) {
			anchors.add(matcher.group(1));
		}
		return anchors.build();
	}
}
