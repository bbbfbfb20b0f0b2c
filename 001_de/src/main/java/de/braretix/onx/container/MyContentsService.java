package de.braretix.onx.container;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.integration.persistence.EntityVersionDAO;
import de.braretix.onx.container.integration.persistence.model.DBEntityVersion;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.MyContentEntity;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.searchnew.shared.model.SearchContext;

/**
 * The contents of a person: the entities he is admin, co-admin or member of (his memberships,
 * with the events he takes part in) and those he has subscribed to, for the menu and the searches
 * in the contexts of {@link SearchContext#isMyContentContext()}.
 */
@Service
@ParametersAreNonnullByDefault
public class MyContentsService {

	/** Those of an admin, co-admin or member; in an event, taking part (perhaps) makes a member. */
	private static final ImmutableSet<EntityMemberRole> MEMBER_ROLES = ImmutableSet.of(EntityMemberRole.ADMIN,
			EntityMemberRole.CO_ADMIN, EntityMemberRole.MEMBER, EntityMemberRole.EVENT_IS_ATTENDING,
			EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);

	/**
	 * A subset of MEMBER_ROLES, used only for SearchContext.ADMIN.
	 */
	private static final ImmutableSet<EntityMemberRole> ADMIN_ROLES = ImmutableSet.of(EntityMemberRole.ADMIN,
			EntityMemberRole.CO_ADMIN);

	private final EntityMemberDAO _memberDAO;

	private final EntityDAO _entityDAO;

	private final EntityService _entityService;

	private final LikeService _likeService;

	private final EntityVersionDAO _versionDAO;

	@Autowired
	public MyContentsService(final EntityMemberDAO memberDAO, final EntityDAO entityDAO, final EntityService entityService,
			final LikeService likeService, final EntityVersionDAO versionDAO) {
		_memberDAO = memberDAO;
		_entityDAO = entityDAO;
		_entityService = entityService;
		_likeService = likeService;
		_versionDAO = versionDAO;
	}

	/**
	 * The entities of the types that the user is admin, co-admin or member of and may see, by type,
	 * each type's by name.
	 */
	@Nonnull
	public ImmutableListMultimap<EntityType, MyContentEntity> getMyContents(final Set<EntityType> entityTypes,
			final AuthorizationCheckContextWithUserId authCtx) {
		final ImmutableListMultimap.Builder<EntityType, MyContentEntity> result = ImmutableListMultimap.builder();
		// The ids come sorted by name, toMyContentEntities keeps their order, and the builder
		// keeps insertion order per key, so each type's list is by name.
		for (final MyContentEntity entity : toMyContentEntities(
				getMyContentIds(SearchContext.MEMBER, entityTypes, authCtx.getUserId()), authCtx)) {
			result.put(entity.getType(), entity);
		}
		return result.build();
	}

	/**
	 * The pages (entities of the type) that the user has subscribed to and may see, by name.
	 */
	@Nonnull
	public ImmutableList<MyContentEntity> getMySubscribedPages(final EntityType rootEntityType,
			final AuthorizationCheckContextWithUserId authCtx) {
		return toMyContentEntities(getMyContentIds(SearchContext.SUBSCRIPTION, ImmutableSet.of(rootEntityType),
				authCtx.getUserId()), authCtx);
	}

	/**
	 * The ids of the entities of the types that belong to the person in the context, by name:
	 * {@link SearchContext#MEMBER} those he is admin, co-admin or member of (or, of events, takes
	 * part in), {@link SearchContext#ADMIN} those he is admin or co-admin of,
	 * {@link SearchContext#SUBSCRIPTION} those he has subscribed to, {@link SearchContext#MY_CONTENT}
	 * all of these.
	 *
	 * @throws IllegalArgumentException for a context that is not one of a person's contents
	 */
	@Nonnull
	public ImmutableList<EntityId> getMyContentIds(final SearchContext context, final Set<EntityType> entityTypes,
			final PersonId personId) {
		// The guard comes before any lookup, so a wrong context costs no query.
		if (!context.isMyContentContext()) {
			throw new IllegalArgumentException("not a context of the contents of a person: " + context);
		}
		// A set, so an entity that is both a membership and a subscription (MY_CONTENT) appears
		// once.
		final Set<EntityId> ids = Sets.newHashSet();
		// SUBSCRIPTION skips memberships. MY_CONTENT reads them with MEMBER_ROLES, like MEMBER.
		if (context != SearchContext.SUBSCRIPTION) {
			final ImmutableSet<EntityMemberRole> roles = context == SearchContext.ADMIN ? ADMIN_ROLES : MEMBER_ROLES;
			for (final Map.Entry<EntityId, ImmutableSet<EntityMemberRole>> membership : _memberDAO.getEntitiesOfPerson(personId)
					.entrySet()) {
				// A membership counts if any one of its roles is in the set. For example,
				// EVENT_IS_MAYBE_ATTENDING counts for MEMBER but not for ADMIN.
				if (!Sets.intersection(roles, membership.getValue()).isEmpty()) {
					ids.add(membership.getKey());
				}
			}
		}
		if (context == SearchContext.SUBSCRIPTION || context == SearchContext.MY_CONTENT) {
			for (final ItemId itemId : _likeService.getSubscribedItemIds(personId)) {
				// Subscriptions to items that are not entities are skipped.
				if (itemId instanceof EntityId) {
					ids.add((EntityId) itemId);
				}
			}
		}
		final List<DBEntity> entities = new ArrayList<>();
		// The type filter runs only after loading, because memberships and subscriptions carry no
		// type.
		for (final DBEntity entity : _entityDAO.findByIds(ids).values()) {
			if (entityTypes.contains(entity.getType())) {
				entities.add(entity);
			}
		}
		// The sort ignores case with Locale.ROOT, and a null name sorts as "", before every other
		// name.
		entities.sort(Comparator.comparing(entity -> Strings.nullToEmpty(entity.getName()).toLowerCase(Locale.ROOT)));
		return entities.stream().map(DBEntity::getId).collect(ImmutableList.toImmutableList());
	}

	/**
	 * The entities of the ids that the user may see, in the order of the ids, with the entities
	 * they are assigned to.
	 */
	@Nonnull
	public ImmutableList<MyContentEntity> toMyContentEntities(final Iterable<EntityId> ids,
			final AuthorizationCheckContextWithUserId authCtx) {
		final ImmutableList.Builder<MyContentEntity> result = ImmutableList.builder();
		for (final EntityInfo info : _entityService.getInfosByIdsOrdered(ids, authCtx)) {
			// Entities the user may not see are dropped without a note, so the result can be
			// shorter than the ids.
			if (info.isVisible()) {
				final DBEntity entity = _entityDAO.findById(info.getId());
				// Null when the entity has no public version; the client model then gets null.
				final DBEntityVersion lastPublic = _versionDAO.getLastPublicVersion(info.getId());
				// Each visible entity costs further lookups here. Its linked entities go through
				// the same authorization, and an entity that is not found gets no linked ones.
				result.add(new MyContentEntity(info, entity == null ? ImmutableList.of()
						: _entityService.getInfosByIdsOrdered(entity.getLinkedEntityIds(), authCtx),
						lastPublic == null ? null : new EntityVersionClientModel(new EntityVersion(lastPublic))));
			}
		}
		return result.build();
	}
}
