/*
 * Assembles what the entity page shows one user: the entity, its info, its parents, its
 * components, the allowed actions, membership and subscription state, child counts and, where
 * required, the current release version. Allowed actions, membership and subscription are gathered
 * before visibility is decided, because a hidden entity still reports them through
 * EntityDetailsNotVisibleException. The view is counted only after that check passes, and only
 * then are parents, the child tree, the components and the version loaded. The child tree is
 * fetched once and feeds both the child total and the per-type option items.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.OptionsItem;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.StaticItemAction;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.model.component.ChildEntitiesComponentType;
import de.braretix.onx.common.shared.model.component.ComponentTypes;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EntityVersionService;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.MyMemberStatus;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.hierarchy.business.HierarchyService;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.searchnew.shared.model.FilterTypeCountType;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityDetailsService} from the entity store, the page components and the user's rights; each
 * call counts as a showing of the entity's page.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityDetailsServiceImpl implements EntityDetailsService {

	private final EntityService _entityService;
	private final EntityConfigService _entityConfigService;
	private final EntityComponentModels _componentModels;
	private final HierarchyService _hierarchyService;
	private final EntityDAO _entityDAO;
	private final LikeService _likeService;
	private final EntityVersionService _entityVersionService;

	@Autowired
	public EntityDetailsServiceImpl(final EntityService entityService, final EntityConfigService entityConfigService,
			final EntityComponentModels componentModels, final HierarchyService hierarchyService, final EntityDAO entityDAO,
			final LikeService likeService, final EntityVersionService entityVersionService) {
		_entityService = entityService;
		_entityConfigService = entityConfigService;
		_componentModels = componentModels;
		_hierarchyService = hierarchyService;
		_entityDAO = entityDAO;
		_likeService = likeService;
		_entityVersionService = entityVersionService;
	}

	@Override
	@Nonnull
	public EntityDetails getDetailsById(final EntityId id, final AuthorizationContext authCtx) {
		// Loads the stored entity itself, while the next line gets the info as seen through the
		// user's authorization context; the visibility check below relies on that info.
		final DBEntity entity = _entityService.getByIdNotNull(id);
		final EntityInfo info = _entityService.getInfoById(id, authCtx);
		// The batch action lookup is called with a single id and read back by that id; the copy
		// gives the subscription checks below a fixed set to test against.
		final ImmutableSet<Action> may = ImmutableSet
				.copyOf(_entityService.getAllowedEntityActions(ImmutableSet.of(id), VisibleActionSet.OPTIONS_MODULE, authCtx).get(id));
		final MyMemberStatus myMemberStatus = _entityService.getMyMemberStatus(authCtx, ImmutableMap.of(id, entity)).get(id);
		final SubscriptionStatus explicitSubscription = _likeService.getExplicitSubscriptionStatus(ImmutableSet.of(id), authCtx).get(id);
		// Without an explicit subscription a new UNSUBSCRIBED status is built, so the two setters
		// below always have an object to act on.
		final SubscriptionStatus subscriptionStatus = explicitSubscription != null ? explicitSubscription
				: new SubscriptionStatus(SubscriptionState.UNSUBSCRIBED, true);
		// The subscribe and unsubscribe flags come from the allowed actions, not from the like
		// service.
		subscriptionStatus.setMaySubscribe(may.contains(StaticItemAction.LIKE_SUBSCRIBE));
		subscriptionStatus.setMayUnsubscribe(may.contains(StaticItemAction.UNLIKE_UNSUBSCRIBE));
		// A null info is treated like an invisible one; the exception carries the possibly null
		// info and the state gathered so far.
		if (info == null || !info.isVisible()) {
			throw new EntityDetailsNotVisibleException(info, may, myMemberStatus, subscriptionStatus, entity.getDefaultTab());
		}
		// Reached only for visible entities, so a refused request does not count as a view.
		_entityDAO.countView(id);
		final EntityItem item = new EntityItem(entity);
		final ImmutableList<EntityInfo> parents = _entityService.getInfosByIdsOrdered(entity.getLinkedEntityIds(), authCtx);
		// The allowed child types come from the type's configuration; the same set restricts the
		// child tree and yields one option item per type.
		final ImmutableSet<EntityType> childTypes = _entityConfigService.getAllowedChildrenType(entity.getType());
		final ImmutableList<EntityTreeItemData> childTree = _hierarchyService.getDirectChildEntityTree(id, childTypes, authCtx);
		// The total counts every direct child the tree returned, across all allowed types.
		final int children = childTree.size();
		// The version is looked up only when the type requires a release process; otherwise
		// EntityDetails gets null instead of a client model.
		final EntityVersion version = _entityConfigService.releaseProcessMandatory(entity.getType())
				? _entityVersionService.getCurrentEntityVersionForUser(id, authCtx) : null;
		return new EntityDetails(info, entity, parents, _componentModels.getComponents(item, authCtx), may, children,
				version == null ? null : new EntityVersionClientModel(version), myMemberStatus, subscriptionStatus,
				getChildEntitiesOptionsItems(id, childTypes, childTree, authCtx));
	}

	/**
	 * For each child type: how many children of it the user sees (all of them, and those that end
	 * in the future) and whether he may create one under the entity.
	 */
	@Nonnull
	private ImmutableList<OptionsItem> getChildEntitiesOptionsItems(final EntityId id, final ImmutableSet<EntityType> childTypes,
			final ImmutableList<EntityTreeItemData> childTree, final AuthorizationContext authCtx) {
		// One instant is taken for the whole call, so every child is compared against the same
		// moment.
		final Date now = new Date();
		final ImmutableList.Builder<OptionsItem> items = ImmutableList.builder();
		// An item is produced for each allowed type, even when no child of that type exists; its
		// counts are then 0 and 0.
		for (final EntityType childType : childTypes) {
			int all = 0;
			int future = 0;
			for (final EntityTreeItemData child : childTree) {
				final EntityInfo info = child.getEntity();
				if (childType.equals(info.getType())) {
					all++;
					// Without an end date the start date is used. For example, three children of a
					// type, one ending tomorrow, one that only started yesterday and one without
					// dates, give all = 3 and future = 1.
					final Date end = info.getEndAt() != null ? info.getEndAt() : info.getStartAt();
					if (end != null && end.after(now)) {
						future++;
					}
				}
			}
			// Creation needs the general create right for the type and also the right to place the
			// new child under this entity; the second check only runs when the first passes.
			boolean mayCreate = authCtx.may(Actions.entityCreate(childType));
			if (mayCreate) {
				try {
					_entityService.checkParentEntityAssignmentAllowed(null, childType, ImmutableSet.of(id), authCtx);
				} catch (final PermissionDeniedException e) {
					// A refused assignment is turned into "may not create" instead of failing the
					// whole details request.
					mayCreate = false;
				}
			}
			// The component type combines the child-entities component name with the type name;
			// the map holds the total under STANDARD and the future count under FUTURE.
			items.add(new OptionsItem(ComponentTypes.valueOf(ChildEntitiesComponentType.NAME, childType.getName()),
					ImmutableMap.of(FilterTypeCountType.STANDARD, all, FilterTypeCountType.FUTURE, future), mayCreate));
		}
		return items.build();
	}
}
