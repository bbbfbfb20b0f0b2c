/*
 * Client-side singleton that forwards entity operations to the `EntityController` RPC proxy,
 * adding a little client state on the way. It tracks the entity currently shown, the one shown
 * before it and a current layout entity. It keeps one cached `EntityDetails` for the current
 * entity: `getDetailsById` fills it, while `setCurrentEntityId` and `updateEntityTitle` clear it.
 * It also keeps a bounded cache of app lookups per `GlobalId`. Most methods pass their arguments
 * and callback straight to the proxy unchanged.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.model.JsPromise;
import de.braretix.onx.common.presentation.client.model.Promise;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.presentation.shared.EntityController;
import de.braretix.onx.container.presentation.shared.EntityControllerAsync;
import de.braretix.onx.container.shared.model.BreadCrumbViewData;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.DefaultEntityBaseData;
import de.braretix.onx.container.shared.model.EntityBadgeWithRole;
import de.braretix.onx.container.shared.model.EntityBaseData;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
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
import de.braretix.onx.container.shared.model.db.DBPrivacyType;
import de.braretix.onx.hierarchy.shared.model.EntityTreeItemData;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public final class EntityMediator implements EntityControllerAsync
{
  /**
   * Java initialises static fields in textual order, so `INSTANCE` is built before `EVENT_MANAGER`
   * is assigned; the constructor must therefore not touch `EVENT_MANAGER`.
   */
  private static final EntityMediator INSTANCE = new EntityMediator();
  /**
   * Used only to raise `EntityDetailsNotVisibleEvent` when a details request fails with
   * `EntityDetailsNotVisibleException`.
   */
  private static final EventManager EVENT_MANAGER = ClientFactoryImpl.INSTANCE.eventManager();

  /**
   * Asynchronous RPC proxy created once in the constructor; nearly every public method ends in a
   * call on it.
   */
  private final EntityControllerAsync _service;
  /**
   * Id that was current before the last direct switch between two different non-null ids; only
   * `setCurrentEntityId` writes it.
   */
  private EntityId _lastChangedEntityId;
  /**
   * Id whose details `getDetailsById` may store in `_currentEntityCache`; a response is cached
   * only if its id matches this field when it arrives.
   */
  private EntityId _currentEntityId;
  /**
   * Plain holder with no cache side effects; unlike `_currentEntityId`, changing it clears
   * nothing.
   */
  private EntityId _currentLayoutEntityId;
  /**
   * Details of the current entity, or null when nothing is cached; reset on id change and after a
   * successful title update.
   */
  private EntityDetails _currentEntityCache;

  /**
   * cache for {@link #getAppForGlobalId(GlobalId, AsyncCallback)}
   */
  private final Cache<GlobalId, CoreApp> _appForGlobalIdCache =
    CacheBuilder.newBuilder().maximumSize( 100 ).concurrencyLevel( 1 ).build();

  private EntityMediator()
  {
    // The proxy is configured with the "/entity" path here, before any delegating method can use
    // it; the private constructor plus the static instance keep this to a single proxy.
    _service = (EntityControllerAsync)GWT.create( EntityController.class );
    UrlUtil.setRemoteServiceUrl( _service, "/entity" );
  }

  @Nonnull
  public static EntityMediator getInstance()
  {
    return INSTANCE;
  }

  /**
   * Wraps a callback so that a successful call drops `_currentEntityCache` before the caller sees
   * the result; a failure leaves the cache untouched.
   */
  private <E> AsyncCallback<E> withClearCache( final AsyncCallback<E> callback )
  {
    return new AsyncCallback<E>()
    {
      @Override
      public void onFailure( final Throwable caught )
      {
        callback.onFailure( caught );
      }

      @Override
      public void onSuccess( final E result )
      {
        // Cleared before delegating, so a caller that calls `getCurrentEntityCached` from its
        // `onSuccess` already fetches fresh details instead of the stale copy.
        _currentEntityCache = null;
        callback.onSuccess( result );
      }
    };
  }

  @Override
  public void createEntity( final EntityBaseData entityBaseData, final EntityId parentId,
    final AsyncCallback<EntityId> callback )
  {
    _service.createEntity( entityBaseData, parentId, callback );
  }

  @Override
  public void deleteEntity( final EntityId id, final AsyncCallback<Void> callback )
  {
    _service.deleteEntity( id, callback );
  }

  @Override
  public void getDetailsById( final EntityId id, final AsyncCallback<EntityDetails> callback )
  {
    // Wraps the caller's callback so failures can raise an event and successes can fill the
    // single-entry cache; the caller's callback is invoked in both cases.
    _service.getDetailsById( id, new AsyncCallback<EntityDetails>()
    {
      @Override
      public void onFailure( final Throwable e )
      {
        // The event is raised in addition to, not instead of, the failure reaching the caller.
        if( e instanceof EntityDetailsNotVisibleException )
        {
          EVENT_MANAGER.handleEvent( new EntityDetailsNotVisibleEvent( id ) );
        }
        callback.onFailure( e );
      }

      @Override
      public void onSuccess( final EntityDetails e )
      {
        // Checked when the response arrives, not when the request was sent. If the current id
        // changed from A to B while A's request was pending, A's details are not cached as B's.
        if( id.equals( _currentEntityId ) )
        {
          _currentEntityCache = e;
        }
        callback.onSuccess( e );
      }
    } );
  }

  /**
   * Returns the cached details if present, otherwise fetches the details of `_currentEntityId`
   * through `getDetailsById`, which then fills the cache. On a cache hit the callback runs
   * synchronously, before this method returns.
   */
  public void getCurrentEntityCached( @Nonnull final AsyncCallback<EntityDetails> callback )
  {
    if( _currentEntityCache != null )
    {
      callback.onSuccess( _currentEntityCache );
    }
    else
    {
      getDetailsById( _currentEntityId, callback );
    }
  }

  /**
   * Promise variant of the details lookup. For the current id it goes through the cache, so a
   * second request for the current entity costs no RPC; any other id always goes to the server.
   */
  @Nonnull
  public Promise<EntityDetails, Throwable> getDetailsById( @Nonnull final EntityId id )
  {
    return JsPromise.create( ( resolve, reject ) ->
    {
      final AsyncCallback<EntityDetails> callback = JsPromise.createPromiseAsyncCallback( resolve, reject );
      // Example: with current id 7, `getDetailsById(7)` may be answered from
      // `_currentEntityCache`, while `getDetailsById(8)` always issues an RPC and does not cache
      // its result.
      if( id.equals( getCurrentEntityId() ) )
      {
        getCurrentEntityCached( callback );
      }
      else
      {
        getDetailsById( id, callback );
      }
    } );
  }

  @Override
  public void getInfoById( final EntityId id, final AsyncCallback<EntityInfo> callback )
  {
    _service.getInfoById( id, callback );
  }

  @Override
  public void getInfoMapByIds( final ImmutableSet<EntityId> ids,
    final AsyncCallback<ImmutableMap<EntityId, EntityInfo>> callback )
  {
    _service.getInfoMapByIds( ids, callback );
  }

  @Override
  public void updateEntityBaseData( final EntityBaseData entityBaseData, final boolean notifyMemberDataChange,
    final AsyncCallback<UpdateEntityResponse> callback )
  {
    _service.updateEntityBaseData( entityBaseData, notifyMemberDataChange, callback );
  }

  @Override
  public void updateEntityDescription( final EntityId entityId, final String description,
    final boolean notifyMemberDataChange, final AsyncCallback<UpdateEntityResponse> callback )
  {
    _service.updateEntityDescription( entityId, description, notifyMemberDataChange, callback );
  }

  @Override
  public void setEntityComponentPositions( final EntityId entityId,
    final ImmutableList<ComponentPositionConfig> positions, final AsyncCallback<Void> callback )
  {
    _service.setEntityComponentPositions( entityId, positions, callback );
  }

  @Override
  public void getBadgesByEntityTypeAndPerson( final EntityType type, final PersonId personId, final int offset,
    final int limit, final AsyncCallback<ListAndCount<EntityBadgeWithRole>> callback )
  {
    _service.getBadgesByEntityTypeAndPerson( type, personId, offset, limit, callback );
  }

  /**
   * Null until the first direct switch from one non-null id to a different non-null id.
   */
  public EntityId getLastChangedEntityId()
  {
    return _lastChangedEntityId;
  }

  public EntityId getCurrentEntityId()
  {
    return _currentEntityId;
  }

  /**
   * Clears the cache whenever the id changes, and records the old id only when switching directly
   * between two different non-null ids. Setting the id to null, or setting it for the first time,
   * leaves _lastChangedEntityId as it was.
   */
  public void setCurrentEntityId( @Nullable final EntityId currentEntityId )
  {
    // The previous value is captured first because both checks below compare it with the new one.
    final EntityId oldId = _currentEntityId;
    _currentEntityId = currentEntityId;

    // Null-safe inequality test. Traces: A→B clears the cache, null→A clears it, A→null clears it,
    // A→A leaves it.
    if( oldId == null ? _currentEntityId != null : !oldId.equals( _currentEntityId ) )
    {
      _currentEntityCache = null;
    }
    // Traces: A→B sets the last changed id to A. A→null and null→B leave it unchanged, so after
    // A→null→B it still holds whatever it held before A.
    if( oldId != null && _currentEntityId != null && !oldId.equals( _currentEntityId ) )
    {
      _lastChangedEntityId = oldId;
    }
  }

  @Override
  public void breadcrumb( final GlobalId itemId, final EntityId currentEntityId, final EntityId currentLayoutEntityId,
    final AsyncCallback<BreadCrumbViewData> callback )
  {
    _service.breadcrumb( itemId, currentEntityId, currentLayoutEntityId, callback );
  }

  @Override
  public void deleteIcon( final EntityId id, final AsyncCallback<Void> callback )
  {
    _service.deleteIcon( id, callback );
  }

  @Override
  public void deleteLogo( final EntityId id, final AsyncCallback<Void> callback )
  {
    _service.deleteLogo( id, callback );
  }

  /**
   * Same service call as the `AsyncCallback` overload below, typed for callers holding an
   * `ErrorHandlingAsyncCallback`.
   */
  @ParametersAreNonnullByDefault
  public void deleteSlideshowImage( final EntityId id, final ErrorHandlingAsyncCallback<Void> callback )
  {
    _service.deleteSlideshowImage( id, callback );
  }

  /**
   * Same service call as `saveEntityExtendedData`; neither of them clears `_currentEntityCache`.
   */
  @ParametersAreNonnullByDefault
  public void saveEntityPrivacy( final EntityExtendedData privacySettings, final AsyncCallback<Void> callback )
  {
    _service.saveEntityExtendedData( privacySettings, callback );
  }

  public EntityId getCurrentLayoutEntityId()
  {
    return _currentLayoutEntityId;
  }

  /**
   * Only stored here; `breadcrumb` does not read it and takes the layout id as an explicit
   * argument.
   */
  public void setCurrentLayoutEntityId( final EntityId currentLayoutEntityId )
  {
    _currentLayoutEntityId = currentLayoutEntityId;
  }

  @Override
  public void getInfoForTypes( final ImmutableSet<EntityType> types, final int offset, final int limit,
    final AsyncCallback<ListAndCount<EntityInfo>> callback )
  {
    _service.getInfoForTypes( types, offset, limit, callback );
  }

  @Override
  public void getParentSuggestionsForType( final EntityId childId,
    final ImmutableSet<EntityType> parentTypes, final ImmutableSet<EntityId> selectedParents, final int offset,
    final int numberOfResults, final AsyncCallback<ListAndCount<EntityInfo>> callback )
  {
    _service.getParentSuggestionsForType( childId, parentTypes, selectedParents, offset, numberOfResults, callback );
  }

  @Override
  public void checkParentEntityAssigmentAllowed( @Nullable final EntityId childEntityId,
    final EntityType childType, final EntityId parentEntityId, final AsyncCallback<Void> callback )
  {
    _service.checkParentEntityAssigmentAllowed( childEntityId, childType, parentEntityId, callback );
  }

  @Override
  public void getDirectChildEntityTree( final EntityId parentId, final ImmutableSet<EntityType> typesForTree,
    final AsyncCallback<ImmutableList<EntityTreeItemData>> callback )
  {
    _service.getDirectChildEntityTree( parentId, typesForTree, callback );
  }

  @Override
  public void getEntityTreeWithParentNodeByEntityId( final EntityId id,
    final ImmutableSet<EntityType> treeEntityTypes, final AsyncCallback<ImmutableList<EntityTreeItemData>> callback )
  {
    _service.getEntityTreeWithParentNodeByEntityId( id, treeEntityTypes, callback );
  }

  @Override
  public void getPrivacySelectedAuthorityNames( final EntityId id, final DBPrivacyType type,
    final AsyncCallback<ImmutableSet<String>> callback )
  {
    _service.getPrivacySelectedAuthorityNames( id, type, callback );
  }

  @Override
  public void defaultNewEntity( final EntityId parentId, final EntityType entityType, final String defaultName,
    final Date defaultDate, final AsyncCallback<DefaultEntityBaseData> callback )
  {
    _service.defaultNewEntity( parentId, entityType, defaultName, defaultDate, callback );
  }

  @Override
  public void validateEntityBaseData( final EntityBaseData baseData,
    final AsyncCallback<ImmutableSet<JucoConstraintViolation>> callback )
  {
    _service.validateEntityBaseData( baseData, callback );
  }

  @Override
  @Deprecated
  public void getPersonTeaserModelsForDynamicAttributes( final ImmutableSet<PersonId> ids,
    final AsyncCallback<Map<PersonId, PersonTeaserModel>> callback )
  {
    _service.getPersonTeaserModelsForDynamicAttributes( ids, callback );
  }

  @Override
  public void getAdminInheritanceParentsByEntityId( final EntityId id, final boolean includeOwnEntity,
    final AsyncCallback<ImmutableList<EntityInfo>> callback )
  {
    _service.getAdminInheritanceParentsByEntityId( id, includeOwnEntity, callback );
  }

  @Override
  public void getMemberInheritanceParentsByEntityId( final EntityId id, final boolean includeOwnEntity,
    final AsyncCallback<ImmutableList<EntityInfo>> callback )
  {
    _service.getMemberInheritanceParentsByEntityId( id, includeOwnEntity, callback );
  }

  @Override
  public void getAllowedEntitySearchActions( final EntityId entityId,
    final AsyncCallback<ImmutableSet<Action>> callback )
  {
    _service.getAllowedEntitySearchActions( entityId, callback );
  }

  @Override
  public void deleteSlideshowImage( final EntityId id, final AsyncCallback<Void> callback )
  {
    _service.deleteSlideshowImage( id, callback );
  }

  @Override
  public void saveEntityExtendedData( final EntityExtendedData privacySettings, final AsyncCallback<Void> callback )
  {
    _service.saveEntityExtendedData( privacySettings, callback );
  }

  @Override
  public void getAllowedEntitySearchActions( final ImmutableSet<EntityId> entities,
    final AsyncCallback<HashMap<EntityId, ImmutableSet<Action>>> cb )
  {
    _service.getAllowedEntitySearchActions( entities, cb );
  }

  /**
   * The only mutating call here that invalidates `_currentEntityCache`, and only on success. Other
   * updates such as `updateEntityBaseData` leave any cached details as they were.
   */
  @Override
  public void updateEntityTitle( final EntityId entityId, final String newTitle, final AsyncCallback<Void> callback )
  {
    _service.updateEntityTitle( entityId, newTitle, withClearCache( callback ) );
  }

  @Override
  public void getTeaser( final EntityId entityId, final AsyncCallback<EntityTeaser> callback )
  {
    _service.getTeaser( entityId, callback );
  }

  @Override
  public void getTeaser( final ImmutableSet<EntityId> entityIds,
    final AsyncCallback<HashMap<EntityId, EntityTeaser>> callback )
  {
    _service.getTeaser( entityIds, callback );
  }

  @Override
  public void getStatisticsById( final EntityId entityId, final AsyncCallback<EntityStatistics> callback )
  {
    _service.getStatisticsById( entityId, callback );
  }

  @Override
  public void getEntityInfoTabPrivacySettings( final EntityId entityId,
    final AsyncCallback<EntityInfoTabPrivacySettings> callback )
  {
    _service.getEntityInfoTabPrivacySettings( entityId, callback );
  }

  @Override
  public void getEntityAnchors( final EntityId entityId, final AsyncCallback<ImmutableSet<String>> callback )
  {
    _service.getEntityAnchors( entityId, callback );
  }

  @Override
  public void getEntityAnchors( final ImmutableSet<EntityId> entities,
    final AsyncCallback<HashMap<EntityId, ImmutableSet<String>>> callback )
  {
    _service.getEntityAnchors( entities, callback );
  }

  @Override
  public void getTabForHash( final EntityId entityId, final String hash, final AsyncCallback<EntityTab> callback )
  {
    _service.getTabForHash( entityId, hash, callback );
  }

  /**
   * Answers from `_appForGlobalIdCache` when possible, otherwise asks the server. The cache holds
   * at most 100 entries, with Guava evicting by size beyond that.
   */
  @Override
  public void getAppForGlobalId( final GlobalId globalId, final AsyncCallback<CoreApp> callback )
  {
    // On a hit the callback runs synchronously, before this method returns.
    final CoreApp cached = _appForGlobalIdCache.getIfPresent( globalId );
    if( cached != null )
    {
      callback.onSuccess( cached );
    }
    else
    {
      _service.getAppForGlobalId( globalId, new AsyncCallback<CoreApp>()
      {
        @Override
        public void onSuccess( final CoreApp app )
        {
          // Null answers are not cached, so a global id without an app is asked for again on every
          // call; the null is still passed on to the caller.
          if( app != null )
          {
            _appForGlobalIdCache.put( globalId, app );
          }
          callback.onSuccess( app );
        }

        @Override
        public void onFailure( final Throwable caught )
        {
          callback.onFailure( caught );
        }
      } );
    }
  }

  @Override
  public void getAppForEntityType( @Nonnull final EntityType entityType,
    @Nonnull final AsyncCallback<CoreApp> callback )
  {
    // Not cached, unlike `getAppForGlobalId`; each call reaches the server.
    _service.getAppForEntityType( entityType, callback );
  }

}
