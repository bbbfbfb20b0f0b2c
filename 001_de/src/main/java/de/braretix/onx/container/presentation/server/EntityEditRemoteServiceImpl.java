/*
 * Builds the data model for one tab of an entity's edit screen. The public getEditModel resolves
 * the current user's authorization context and hands off to the overload, which loads the entity,
 * checks ENTITY_MODIFY on it and lets the requested tab dispatch to CreateEntityEditModelVisitor.
 * The visitor computes the linked-entity privacy map and the set of visible tabs once, when it is
 * built, and every tab model it returns carries that same set. Every tab other than the base tab
 * falls back to the base model when it is not in the visible set.
 */
package de.braretix.onx.container.presentation.server;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Functions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.model.action.DynamicActionCreator;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.presentation.shared.EntityEditRemoteService;
import de.braretix.onx.container.presentation.shared.model.entityedit.AbstractEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.BaseEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.ImageEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.MemberEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.PrivacyEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.DBEntityLinkedEntityPrivacy;
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.util.shared.NullIsFalsePredicate;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EntityEditRemoteServiceImpl implements EntityEditRemoteService
{
    private final SessionAuthorizationContextProvider _authorizationContextProvider;

    private final EntityService _entityService;
    private final EntityConfigService _entityConfigService;

    @ParametersAreNonnullByDefault
    @Autowired
    public EntityEditRemoteServiceImpl(final SessionAuthorizationContextProvider authorizationContextProvider,
            final EntityService entityService, final EntityConfigService entityConfigService)
    {
        _authorizationContextProvider = authorizationContextProvider;
        _entityService = entityService;
        _entityConfigService = entityConfigService;
    }

    @Override
    public AbstractEntityEditModel getEditModel(final EntityId entityId, final EditEntityHistoryTokenTabName tab,
            final EntityId currentLayoutEntityId)
    {
        // The current user's context is resolved here, so the overload below stays callable with
        // any context.
        final AuthorizationContext auhtCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        return getEditModel(entityId, tab, auhtCtx);
    }

    @Nonnull
    @VisibleForTesting
    AbstractEntityEditModel getEditModel(@Nonnull final EntityId entityId, @Nonnull final EditEntityHistoryTokenTabName tab, @Nonnull final AuthorizationContext auhtCtx)
    {
        // Loading and the modify check both come before the visitor is built, so privacy and tab
        // data are only computed once the check returns normally.
        final DBEntity entity = _entityService.getByIdNotNull(entityId);

        final EntityItem entityItem = new EntityItem(entity);
        // The cast to Item pins the call to the Item-typed overload of check.
        auhtCtx.check((Item) entityItem, StaticEntityAction.ENTITY_MODIFY);
        return tab.accept(new CreateEntityEditModelVisitor(entityItem, auhtCtx));
    }

    /**
     * Visitor bound to one entity and one authorization context, producing the model for whichever
     * tab accepts it.
     */
    private final class CreateEntityEditModelVisitor implements EditEntityHistoryTokenTabName.Visitor<AbstractEntityEditModel>
    {

        private final EntityItem _entityItem;
        private final AuthorizationContext _authCtx;

        /**
         * Tabs this user may see for this entity; each visit method checks against it and passes
         * it into its model.
         */
        private final ImmutableSet<EditEntityHistoryTokenTabName> _visibleTabs;
        /**
         * This entity's linked-entity privacy settings keyed by child entity type, as filtered by
         * findPrivacyData.
         */
        private final ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> _entityLinkedPrivacy;
        
        private CreateEntityEditModelVisitor(@Nonnull final EntityItem entityItem, @Nonnull final AuthorizationContext auhtCtx)
        {
            _entityItem = entityItem;
            _authCtx = auhtCtx;
            // Must be assigned before the next two lines, because the visible-tab computation
            // takes this map as input.
            _entityLinkedPrivacy = findPrivacyData(entityItem);

            // Visible tabs depend on the entity type, the tab actions the context allows, and the
            // privacy map.
            final ImmutableSet<Action> tabPermissions = auhtCtx.may((Item) entityItem, Actions.ENTITY_EDIT_TAB_ACTIONS);
            _visibleTabs = _entityService.getVisibleEntityEditTabs(entityItem.getEntity().getType(), tabPermissions, _entityLinkedPrivacy);
        }

        @Nonnull
        private ImmutableSet<Action> additionalPermissions(@Nonnull final ImmutableSet<? extends Action> additionalActions)
        {
            return _authCtx.may((Item) _entityItem, additionalActions);
        }

        @Nonnull
        private EntityId getEntityId()
        {
            return getEntity().getId();
        }

        @Nonnull
        private DBEntity getEntity()
        {
            return _entityItem.getEntity();
        }

        @Nonnull
        private String getEntityName()
        {
            return getEntity().getName();
        }

        @Nonnull
        private EntityType getEntityType()
        {
            return getEntity().getType();
        }

        @Override
        public BaseEntityEditModel visitBase()
        {
            final Set<EntityId> linkedEntityIds = getEntity().getLinkedEntityIds();
            // Infos are fetched in one call and then looked up per id, keeping the iteration order
            // of linkedEntityIds.
            final ImmutableMap<EntityId, EntityInfo> infos = _entityService.getInfoMapByIds(linkedEntityIds,
                    _authCtx);
            // An id with no entry in the map yields null and is dropped, so ids {A, B, C} with
            // infos only for A and C give the list [A, C] without an error.
            final ImmutableList<EntityInfo> linkedEntities = FluentIterable.from(linkedEntityIds) //
                    .transform(Functions.forMap(infos, null)) //
                    .filter(Predicates.notNull()) //
                    .toList();

            // Permissions asked for the base tab: modifying the title and the tab settings, plus
            // one parent-modify action per configured entity type, built in the configured type
            // order.
            final ImmutableSet<Action> additionalActions = ImmutableSet.<Action> builder() //
                    .add(StaticEntityAction.ENTITY_MODIFY_TITLE) //
                    .add(StaticEntityAction.ENTITY_MODIFY_TAB_SETTINGS) //
                    .addAll(Actions.createEntityTypeBasedAction(DynamicActionCreator.ENTITY_MODIFY_PARENT,
                            _entityConfigService.getOrderedEntityTypes())) //
                    .build();

            // The base tab carries these five privacy types; the privacy tab asks separately for
            // newsletter and inviting.
            ImmutableSetMultimap<DBPrivacyType, String> privacySelections = _entityService.getPrivacySelectedAuthorityNames(_entityItem,
                    ImmutableSet.of(DBPrivacyType.VISIBILITY, DBPrivacyType.JOINING, DBPrivacyType.JOIN_REQUEST, DBPrivacyType.MODIFY_TITLE, DBPrivacyType.ENTITY_EDIT));

            // The tenant is looked up by the entity's tenant id so the model can show its name.
            final String tenantName = _entityService.getTenantName(getEntity().getTenantId());
            return new BaseEntityEditModel(getEntity(), linkedEntities, additionalPermissions(additionalActions),
                    privacySelections, _visibleTabs, tenantName);
        }

        private boolean visible(@Nonnull final EditEntityHistoryTokenTabName editEntityHistoryTokenTabName)
        {
            return _visibleTabs.contains(editEntityHistoryTokenTabName);
        }

        @Override
        public AbstractEntityEditModel visitSettings()
        {
            // A tab that is not visible is answered with the base model rather than an error, so a
            // request for a hidden tab still opens the editor.
            if (!visible(EditEntityHistoryTokenTabName.SETTINGS))
            {
                return visitBase();
            }
            
            // Only the component move and enable actions are asked for on this tab.
            final ImmutableSet<StaticEntityAction> additionalActions = ImmutableSet.of(StaticEntityAction.ENTITY_MOVE_COMPONENTS, StaticEntityAction.ENTITY_ENABLE_COMPONENTS);
            // The allowed components are copied into an immutable map before they go into the
            // model.
            final ImmutableMap<ComponentType, ComponentPositionConfig> allowedComponents = ImmutableMap.copyOf(_entityService.getAllowedComponentsByEntity(_entityItem, _authCtx));
            return new ComponentConfigurationEntityEditModel(getEntityType(),
                    getEntityName(),
                    additionalPermissions(additionalActions),
                    allowedComponents,
                    _visibleTabs);
        }

        @Override
        public AbstractEntityEditModel visitMembers()
        {
            if (!visible(EditEntityHistoryTokenTabName.MEMBERS))
            {
                return visitBase();
            }

            // The entity's info is fetched under the same context and passed through
            // InvalidIdServiceException.check before use.
            final EntityInfo info = InvalidIdServiceException.check(_entityService.getInfoById(getEntityId(), _authCtx));
            // The model is given an empty set as its last argument.
            return new MemberEntityEditModel(info, _visibleTabs, ImmutableSet.of());
        }

        @Override
        public AbstractEntityEditModel visitImage()
        {
            if (!visible(EditEntityHistoryTokenTabName.IMAGE))
            {
                return visitBase();
            }

            final EntityInfo info = InvalidIdServiceException.check(_entityService.getInfoById(getEntityId(), _authCtx));
            return new ImageEntityEditModel(info, _visibleTabs);
        }

        @Override
        public AbstractEntityEditModel visitPrivacy()
        {
            if (!visible(EditEntityHistoryTokenTabName.PRIVACY))
            {
                return visitBase();
            }
            // Only the newsletter and inviting privacy types belong to this tab; the linked-entity
            // map computed in the constructor is passed along unchanged.
            ImmutableSetMultimap<DBPrivacyType, String> privacySelections = _entityService.getPrivacySelectedAuthorityNames(_entityItem,
                    ImmutableSet.of(
                            DBPrivacyType.NEWSLETTER, DBPrivacyType.INVITING));
            return new PrivacyEntityEditModel(getEntityType(), getEntityName(), privacySelections, _entityLinkedPrivacy, _visibleTabs);
        }
    }

    @Nonnull
    private ImmutableMap<EntityType, DBEntityLinkedEntityPrivacy> findPrivacyData(@Nonnull EntityItem entityItem)
    {
        final EntityId entityId = entityItem.getId();
        final DBEntity dbEntity = entityItem.getEntity();
        final ImmutableList<DBEntityLinkedEntityPrivacy> result = _entityService
                .getEntityLinkedEntityPrivacies(ImmutableMap.of(entityId, dbEntity)).get(entityId);
        final Set<EntityType> entityChildTypes = _entityConfigService.getAllowedChildrenType(dbEntity.getType());
        if (CollectionUtil.isEmpty(entityChildTypes))
        {
            return ImmutableMap.of();
        }
        // uniqueIndex throws IllegalArgumentException if two remaining settings share an entity
        // type, so at most one setting per type may survive the filters.
        return FluentIterable.from(result) //
                .filter(Predicates.compose(new NullIsFalsePredicate<Iterable<AuthorityModel>>()
                {
                    @Override
                    protected boolean applySafe(final Iterable<AuthorityModel> input)
                    {
                        // True as soon as one authority is visible; an empty list of authorities
                        // gives false, dropping that setting.
                        return FluentIterable.from(input).anyMatch(AuthorityModel.IS_VISIBLE);
                    }
                }, DBEntityLinkedEntityPrivacy.GET_AVAILABLE_AUTHORITIES)) //
                .filter(Predicates.compose(Predicates.in(entityChildTypes), DBEntityLinkedEntityPrivacy.GET_ENTITY_TYPE)) //
                .uniqueIndex(DBEntityLinkedEntityPrivacy.GET_ENTITY_TYPE);
    }

}
