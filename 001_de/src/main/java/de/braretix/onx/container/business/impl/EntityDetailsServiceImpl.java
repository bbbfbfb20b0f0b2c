package de.braretix.onx.container.business.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EntityVersionService;
import de.braretix.onx.container.business.model.EntityVersion;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.MyMemberStatus;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.hierarchy.business.HierarchyService;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;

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
		final DBEntity entity = _entityService.getByIdNotNull(id);
		final EntityInfo info = _entityService.getInfoById(id, authCtx);
		final ImmutableSet<Action> may = ImmutableSet
				.copyOf(_entityService.getAllowedEntityActions(ImmutableSet.of(id), VisibleActionSet.OPTIONS_MODULE, authCtx).get(id));
		final MyMemberStatus myMemberStatus = _entityService.getMyMemberStatus(authCtx, ImmutableMap.of(id, entity)).get(id);
		final SubscriptionStatus explicitSubscription = _likeService.getExplicitSubscriptionStatus(ImmutableSet.of(id), authCtx).get(id);
		final SubscriptionStatus subscriptionStatus = explicitSubscription != null ? explicitSubscription
				: new SubscriptionStatus(SubscriptionState.UNSUBSCRIBED, true);
		if (info == null || !info.isVisible()) {
			throw new EntityDetailsNotVisibleException(info, may, myMemberStatus, subscriptionStatus, entity.getDefaultTab());
		}
		_entityDAO.countView(id);
		final EntityItem item = new EntityItem(entity);
		final ImmutableList<EntityInfo> parents = _entityService.getInfosByIdsOrdered(entity.getLinkedEntityIds(), authCtx);
		final int children = _hierarchyService
				.getDirectChildEntityTree(id, _entityConfigService.getAllowedChildrenType(entity.getType()), authCtx).size();
		final EntityVersion version = _entityConfigService.releaseProcessMandatory(entity.getType())
				? _entityVersionService.getCurrentEntityVersionForUser(id, authCtx) : null;
		return new EntityDetails(info, entity, parents, _componentModels.getComponents(item, authCtx), may, children,
				version == null ? null : new EntityVersionClientModel(version), myMemberStatus, subscriptionStatus);
	}
}
