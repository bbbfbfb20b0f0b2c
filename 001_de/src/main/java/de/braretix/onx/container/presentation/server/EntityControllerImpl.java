/*
 * Serves entity requests by fetching the authorization context for the current user from the
 * session provider and passing it, with the request arguments, to one of the injected business
 * services. Only the two app lookups skip that context. A few methods do more than delegate. The
 * icon, logo and slideshow deletions check the modify permission, blank the stored filename,
 * persist the entity and then delete the old file from storage. Base-data updates check the modify
 * permission and the parent links before writing. Several batch lookups turn the service's
 * multimap or list results into HashMaps of immutable sets. The fields hold only injected
 * services.
 */
package de.braretix.onx.container.presentation.server;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.ellebex.toro.common.shared.util.ImageType;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.action.TabNameForConfiguration;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.business.BreadcrumbService;
import de.braretix.onx.container.business.EntityAnchorService;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.business.EntityParentsService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EntityTeaserService;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.shared.model.BreadCrumbViewData;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBadgeWithRole;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityExtendedData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityInfoTabPrivacySettings;
import de.braretix.onx.container.shared.model.EntityStatistics;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.UpdateEntityResponse;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLink;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.model.teasers.StaticTeaser;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.hierarchy.business.HierarchyService;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.util.shared.NullPermeableFunction;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EntityControllerImpl implements EntityController {
    
    /**
     * Turns each per-entity collection taken from a multimap's asMap view into an immutable set. A
     * null input becomes an empty set rather than reaching ImmutableSet.copyOf.
     */
    private static final Function<Collection<Action>, ImmutableSet<Action>> ACTION_COLLECTION_TO_IMMUTABLE_SET = new Function<Collection<Action>, ImmutableSet<Action>>() {
        @Override
        public ImmutableSet<Action> apply(Collection<Action> input) {
            return input != null ? ImmutableSet.copyOf(input) : ImmutableSet.<Action> of();
        }
    };
    
    /**
     * Like every service field below, this is injected by Spring after construction. The fields
     * stay null if the class is created with new outside the container.
     */
    @Autowired
    private EntityService _entityService;
    
    @Autowired
    private EntityTeaserService _entityTeaserService;
    
    @Autowired
    private EntityDetailsService _entityDetailsService;
    
    @Autowired
    private StorageServerHelper _storageServerHelper;
    
    @Autowired
    private BreadcrumbService _breadcrumbService;
    
    /**
     * Source of the authorization context. Methods query it on each call instead of storing it, so
     * every request is evaluated against the user of the current session.
     */
    @Autowired
    private SessionAuthorizationContextProvider _authCtxProvider;
    
    @Autowired
    private HierarchyService _hierarchyService;
    
    @Autowired
    private ProfileTeaserService _profileTeaserService;
    
    @Autowired
    private EntityParentsService _entityParentsService;
    
    @Autowired
    private EntityAnchorService _entityAnchorService;
    
    @Override
    public void checkParentEntityAssigmentAllowed(final EntityId childEntityId, final EntityType childType, final EntityId parentEntityId) {
        // The single parent is wrapped in a one-element set so the same multi-parent check used
        // for base-data updates can be reused. The method returns nothing, so a refusal can only
        // surface from the service call.
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        _entityService.checkParentEntityAssignmentAllowed(childEntityId, childType, ImmutableSet.of(parentEntityId), authCtx);
    }
    
    @Override
    public EntityDetails getDetailsById(final EntityId id) {
        return _entityDetailsService.getDetailsById(id, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public void deleteEntity(final EntityId id) {
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        _entityService.deleteEntity(id, authCtx);
    }
    
    @Override
    public void setEntityComponentPositions(final EntityId entityId, final ImmutableList<ComponentPositionConfig> positions) {
        _entityService.setEntityComponentPositions(entityId, positions, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public UpdateEntityResponse updateEntityDescription(final EntityId entityId, final String description, final boolean sendSubscriberNotification) {
        final AuthorizationContext autorizationContext = _authCtxProvider.getAuthorizationContextForCurrentUser();
        // InvalidIDException is converted into a ServiceException with a fixed message. Callers
        // see only that message, not the original exception.
        try {
            return _entityService.updateEntityDescription(autorizationContext, entityId, description, sendSubscriberNotification);
        } catch (final InvalidIDException e) {
            throw new ServiceException("Entity Id does not exists");
        }
    }
    
    @Override
    public UpdateEntityResponse updateEntityBaseData(final EntityBaseData entityBaseData, final boolean notifyMemberDataChange) {
        // The checks run against the entity carried in the submitted data, including its linked
        // entities as parents. The update call is reached only after both checks return normally.
        final DBEntity entity = entityBaseData.getEntity();
        final AuthorizationContext authCtx = checkEntityUpdateAllowed(entity);
        return _entityService.updateEntityBaseData(authCtx, entityBaseData, notifyMemberDataChange);
    }
    
    @Override
    public ImmutableSet<JucoConstraintViolation> validateEntityBaseData(final EntityBaseData entityBaseData) {
        // Validation only: unlike updateEntityBaseData, no modify check is made here before the
        // service validates.
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        return _entityService.validateEntityBaseData(entityBaseData, authCtx);
    }
    
    /**
     * Checks the modify right on the entity's id first. It then checks that every entity linked
     * from it may be assigned as a parent. It returns the same context so the caller can reuse it
     * for the write without asking the provider again.
     */
    @Nonnull
    private AuthorizationContext checkEntityUpdateAllowed(@Nonnull final DBEntity entity) {
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        authCtx.check(entity.getId(), StaticEntityAction.ENTITY_MODIFY);
        _entityService.checkParentEntityAssignmentAllowed(entity.getId(), entity.getType(), getParentEntityIds(entity), authCtx);
        return authCtx;
    }
    
    @Nonnull
    private ImmutableSet<EntityId> getParentEntityIds(@Nonnull final DBEntity entity) {
        // A set builder collapses duplicate links. For example, links to A, B and A give the set
        // {A, B}.
        final ImmutableSet.Builder<EntityId> result = ImmutableSet.builder();
        final List<DBEntityLink> linkedEntities = entity.getLinkedEntities();
        // With no linked entities, the loop is skipped and an empty set is returned. The parent
        // check then receives no parent ids.
        if (!CollectionUtil.isEmpty(linkedEntities)) {
            for (final DBEntityLink entityLink : linkedEntities) {
                result.add(entityLink.getLinkedEntityId());
            }
        }
        return result.build();
    }
    
    @Override
    public ListAndCount<EntityBadgeWithRole> getBadgesByEntityTypeAndPerson(final EntityType type, final PersonId personId, final int offset, final int limit) {
        return _entityService.getBadgesWithRoleByEntityTypeAndPerson(type, personId, offset, limit, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public void deleteIcon(final EntityId id) {
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        // Order matters here. The old filename must be read before setIcon clears it. The storage
        // file is deleted only after updateEntity returns, so if the update throws, the file stays
        // in storage.
        final DBEntity entity = _entityService.getByIdNotNull(id);
        authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
        final String oldFilename = entity.getIcon();
        // An empty string, not null, marks the icon as removed in the persisted entity.
        entity.setIcon("");
        _entityService.updateEntity(authCtx, entity);
        _storageServerHelper.deleteFileOnStorageServer(ImageType.ENTITY_IMAGE.getPath(), oldFilename);
    }
    
    @Override
    public void deleteLogo(final EntityId id) {
        // Same sequence as deleteIcon, applied to the logo. The old file is removed from the same
        // ENTITY_IMAGE storage path.
        final DBEntity entity = _entityService.getByIdNotNull(id);
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
        final String oldFilename = entity.getLogo();
        entity.setLogo("");
        _entityService.updateEntity(authCtx, entity);
        _storageServerHelper.deleteFileOnStorageServer(ImageType.ENTITY_IMAGE.getPath(), oldFilename);
    }
    
    @Override
    public void deleteSlideshowImage(final EntityId id) {        
        // Same sequence as deleteIcon, applied to the slideshow image, again using the
        // ENTITY_IMAGE path.
        final DBEntity entity = _entityService.getByIdNotNull(id);
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);        
        final String oldFilename = entity.getSlideshowImage();  
        entity.setSlideshowImage("");
        _entityService.updateEntity(authCtx, entity);
        _storageServerHelper.deleteFileOnStorageServer(ImageType.ENTITY_IMAGE.getPath(), oldFilename);
    }
    
    @Override
    public void saveEntityExtendedData(final EntityExtendedData entityPrivacySettings) {
        // The entity is loaded only to build the item for the permission check. The check uses the
        // modify action for the privacy tab rather than the general ENTITY_MODIFY.
        final DBEntity dbEntity = _entityService.getByIdNotNull(entityPrivacySettings.getEntityId());
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        authCtx.check(new EntityItem(dbEntity), Actions.entityModifyTab(TabNameForConfiguration.PRIVACY));
        // The save call does not receive the authorization context, so the check above is the only
        // one made in this method.
        _entityService.saveEntityExtendedData(entityPrivacySettings);
    }
    
    @Override
    public ListAndCount<EntityInfo> getInfoForTypes(final ImmutableSet<EntityType> types, final int offset, final int limit) {
        return _entityService.getEntityInfoForTypes(types, offset, limit, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    

    @Override
    public ListAndCount<EntityInfo> getParentSuggestionsForType(EntityId childId, ImmutableSet<EntityType> parentTypes, ImmutableSet<EntityId> selectedParents, int offset,
            int numberOfResults) {
        // Works in two steps. The parents service returns a page of suggested ids with a total
        // count, and the entity service then loads infos for those ids in the same order.
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        ListAndCount<EntityId> resultIds = _entityParentsService.suggestEntityParents(childId, parentTypes, selectedParents, offset, numberOfResults, authCtx);
        ImmutableList<EntityInfo> infos = _entityService.getInfosByIdsOrdered(resultIds, authCtx);
        // The total comes from the id query, not from the number of infos loaded. For example, if
        // the id query reports a max count of 45 for a page of 10 ids, the result carries 45
        // together with the infos for those 10 ids.
        return new ListAndCount<EntityInfo>(resultIds.getMaxCount(), infos);
    }
    
    @Override
    public EntityInfo getInfoById(final EntityId id) {
        return _entityService.getInfoById(id, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public ImmutableMap<EntityId, EntityInfo> getInfoMapByIds(final ImmutableSet<EntityId> ids) throws ServiceException {
        return _entityService.getInfoMapByIds(ids, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public EntityId createEntity(final EntityBaseData entityBaseData, final EntityId parentId) {
        // The context is held as AuthorizationCheckContextWithUserId because that is the type
        // createInheritingEntity takes. The new entity is created under parentId.
        final AuthorizationCheckContextWithUserId auth = _authCtxProvider.getAuthorizationContextForCurrentUser();
        return _entityService.createInheritingEntity(entityBaseData, parentId, auth);
    }
    
    @Override
    public BreadCrumbViewData breadcrumb(final GlobalId itemId, @Nullable final EntityId currentEntityId, @Nullable final EntityId currentLayoutEntityId) {
        // Both nullable ids are passed through as given, and the breadcrumb service decides how to
        // handle a missing value.
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        return _breadcrumbService.breadcrumb(itemId, currentEntityId, currentLayoutEntityId, authCtx);
    }
    
    @Override
    public ImmutableSet<String> getPrivacySelectedAuthorityNames(final EntityId id, final DBPrivacyType type) {
        // Returns the authority names selected for the given privacy type of the entity, as the
        // entity service reports them.
        final AuthorizationContext authCtx = _authCtxProvider.getAuthorizationContextForCurrentUser();
        return _entityService.getPrivacySettings(id, type, authCtx);
    }

    @Override
    public DefaultEntityBaseData defaultNewEntity(final EntityId parentId, final EntityType entityType,
            final String defaultName, final Date defaultDate) {
        // Builds pre-filled base data for a new entity of the given type under parentId. Nothing
        // is persisted here, and a later createEntity call does the creation.
        return _entityService.defaultNewEntity(parentId, entityType, defaultName, defaultDate, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public ImmutableList<EntityTreeItemData> getDirectChildEntityTree(final EntityId parentId, final ImmutableSet<EntityType> typesForTree) {
        // Returns the tree of direct children of parentId, limited to the given types, as built by
        // the hierarchy service for the current user.
        return _hierarchyService.getDirectChildEntityTree(parentId, typesForTree, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public ImmutableList<EntityTreeItemData> getEntityTreeWithParentNodeByEntityId(final EntityId id, final ImmutableSet<EntityType> treeEntityTypes) {
        return _hierarchyService.getEntityTreeWithParentNodeByEntityId(id, treeEntityTypes, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    /**
     * Still delegates to the profile teaser service, which returns teasers with full names keyed
     * by person id.
     */
    @Override
    @Deprecated
    public ImmutableMap<PersonId, PersonTeaserModel> getPersonTeaserModelsForDynamicAttributes(final ImmutableSet<PersonId> personIds) {
        return _profileTeaserService.getPersonTeaserForUserWithFullNames(personIds, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public ImmutableList<EntityInfo> getAdminInheritanceParentsByEntityId(final EntityId id, final boolean includeOwnEntity) {
        // Identical to the member variant except for the search depth, which here follows direct
        // and indirect admin parents. The third argument is always true in both variants.
        return _entityService.getParentsEntityInfosSortedByName(id, includeOwnEntity, true, EntityService.SearchDepth.DIRECT_AND_INDIRECT_ADMIN_PARENTS,
                _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public ImmutableList<EntityInfo> getMemberInheritanceParentsByEntityId(final EntityId id, final boolean includeOwnEntity) {
        // Follows direct and indirect member parents instead of admin parents. The other arguments
        // match the admin variant.
        return _entityService.getParentsEntityInfosSortedByName(id, includeOwnEntity, true, EntityService.SearchDepth.DIRECT_AND_INDIRECT_MEMBER_PARENTS,
                _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public HashMap<EntityId, ImmutableSet<Action>> getAllowedEntitySearchActions(final ImmutableSet<EntityId> entities) {
        // Maps.transformValues returns a lazy view, so copying it into a HashMap fixes the
        // converted sets at call time. Entities with no allowed actions get no key, because a
        // multimap's asMap contains only keys that have values.
        return Maps.newHashMap(Maps.transformValues(getAllowedEntityActions(entities, VisibleActionSet.SEARCH_BADGES).asMap(), ACTION_COLLECTION_TO_IMMUTABLE_SET));
    }
    
    /**
     * Shared by both getAllowedEntitySearchActions overloads. Both always ask for the
     * SEARCH_BADGES action set.
     */
    @Nonnull
    private ImmutableSetMultimap<EntityId, Action> getAllowedEntityActions(@Nonnull final ImmutableSet<EntityId> entities, @Nonnull final VisibleActionSet context) {
        return _entityService.getAllowedEntityActions(entities, context, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public ImmutableSet<Action> getAllowedEntitySearchActions(final EntityId entityId) {
        // ImmutableSetMultimap.get returns an empty set, not null, when the entity has no allowed
        // actions.
        return getAllowedEntityActions(ImmutableSet.of(entityId), VisibleActionSet.SEARCH_BADGES).get(entityId);
    }
    
    @Override
    public void updateEntityTitle(final EntityId entityId, final String newTitle) {
        _entityService.updateTitle(entityId, newTitle, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public EntityTeaser getTeaser(final EntityId entityId) {
        // A single id is looked up through the batch teaser call, always with the slideshow teaser
        // kind.
        final List<EntityTeaser> teasers = _entityTeaserService.getTeasersByIds(StaticTeaser.SLIDESHOW_TEASER, ImmutableList.of(entityId),
                _authCtxProvider.getAuthorizationContextForCurrentUser());
        // When no teaser comes back, for example for an entity the service does not return, the
        // result is null rather than an exception.
        if (teasers.isEmpty()) {
            return null;
        }
        return teasers.get(0);
    }
    
    @Override
    public HashMap<EntityId, EntityTeaser> getTeaser(final ImmutableSet<EntityId> entityIds) {
        // Maps.uniqueIndex keys each teaser by EntityTeaser.TO_ID. It throws
        // IllegalArgumentException if two teasers map to the same id. Requested ids without a
        // returned teaser get no entry.
        return new HashMap<EntityId, EntityTeaser>(Maps.uniqueIndex(
                _entityTeaserService.getTeasersByIds(StaticTeaser.SLIDESHOW_TEASER, entityIds.asList(), _authCtxProvider.getAuthorizationContextForCurrentUser()),
                EntityTeaser.TO_ID));
    }
    
    @Override
    public EntityStatistics getStatisticsById(final EntityId entityId) {
        return _entityService.getStatisticsById(entityId, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public EntityInfoTabPrivacySettings getEntityInfoTabPrivacySettings(EntityId entityId) {
        return _entityService.getEntityInfoTabPrivacySettings(entityId, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public ImmutableSet<String> getEntityAnchors(final EntityId entityId) {
        // The single-entity variant runs the batch anchor lookup for one id and reads that id's
        // entry from the result.
        return _entityAnchorService.getAnchors(ImmutableSet.of(entityId), _authCtxProvider.getAuthorizationContextForCurrentUser()).get(entityId);
    }
    
    @Override
    public HashMap<EntityId, ImmutableSet<String>> getEntityAnchors(final ImmutableSet<EntityId> entities) {
        // The multimap is viewed as a map from each entity to its anchor collection before the
        // values are converted.
        final ImmutableMap<EntityId, Collection<String>> anchors = _entityAnchorService.getAnchors(entities, _authCtxProvider.getAuthorizationContextForCurrentUser())
                .asMap();
        // Each anchor collection is copied into an immutable set. The view is then copied into a
        // HashMap so the result no longer depends on the lazy transformValues view.
        return new HashMap<EntityId, ImmutableSet<String>>(Maps.transformValues(anchors, new NullPermeableFunction<Collection<String>, ImmutableSet<String>>() {
            @Override
            protected ImmutableSet<String> applySafe(final Collection<String> input) {
                return ImmutableSet.copyOf(input);
            }
        }));
    }
    
    @Override
    public EntityTab getTabForHash(EntityId entityId, String hash) {
        // Resolves which tab of the entity an anchor hash refers to, using the current user's
        // context.
        return _entityAnchorService.getTabForHash(entityId, hash, _authCtxProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public CoreApp getAppForGlobalId(final GlobalId globalId) {
    	// App lookups pass no authorization context, unlike the other methods in this class.
    	return _entityService.getAppForGlobalId(globalId);
    }
    
    @Override
    public CoreApp getAppForEntityType(EntityType entityType) {
        return _entityService.getAppForEntityType(entityType);
    }
}
