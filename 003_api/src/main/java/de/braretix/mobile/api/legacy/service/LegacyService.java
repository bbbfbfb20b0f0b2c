/*
 * Adapts the mobile API's legacy entity model onto the container, search and workflow services.
 * For listings, the requested legacy types are mapped to container types and filtered to those
 * activated in configuration. They are then turned into search filter types for one federated
 * search, whose result the mapper converts back. Attendance and membership changes call a workflow
 * service and then re-read the entity details, so callers get the state after the change. A type
 * counts as an event whenever its configured duration time option is not OFF, and that choice
 * drives sort order and sub-filters.
 */
package de.braretix.mobile.api.legacy.service;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.mobile.api.legacy.model.Entity;
import de.braretix.mobile.api.legacy.model.EntityDetails;
import de.braretix.mobile.api.legacy.model.EntityType;
import de.braretix.mobile.api.legacy.model.EntityTypeConfig;
import de.braretix.mobile.api.legacy.model.EventAttendanceStatus;
import de.braretix.mobile.api.legacy.model.EventFilter;
import de.braretix.mobile.api.legacy.model.SubscriptionFilter;
import de.braretix.mobile.api.legacy.util.SearchUtil;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.business.EntityEventWorkflowService;
import de.braretix.onx.container.business.EntityMemberService;
import de.braretix.onx.container.business.EntityMemberWorkflowService;
import de.braretix.onx.container.business.EntityTypeAppMappingService;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;
import de.braretix.onx.searchnew.business.SearchService;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("MobileApiLegacyService")
@ParametersAreNonnullByDefault
public class LegacyService {

    private final LegacyMapper _legacyMapper;
    private final Settings _settings;
    private final EntityTypeAppMappingService _entityTypeAppMappingService;
    private final SearchService _searchService;
    private final SearchUtil _searchUtil;
    private final EntityConfigService _entityConfigService;
    private final EntityDetailsService _entityDetailsService;
    private final EntityEventWorkflowService _entityEventWorkflowService;
    private final EntityMemberWorkflowService _entityMemberWorkflowService;
    private final EntityMemberService _entityMemberService;

    @Autowired
    public LegacyService(
            LegacyMapper legacyMapper,
            Settings settings,
            EntityTypeAppMappingService entityTypeAppMappingService,
            SearchService searchService,
            SearchUtil searchUtil,
            EntityConfigService entityConfigService,
            EntityDetailsService entityDetailsService,
            EntityEventWorkflowService entityEventWorkflowService,
            EntityMemberWorkflowService entityMemberWorkflowService,
            EntityMemberService entityMemberService
    ) {
        _legacyMapper = legacyMapper;
        _settings = settings;
        _entityTypeAppMappingService = entityTypeAppMappingService;
        _searchService = searchService;
        _searchUtil = searchUtil;
        _entityConfigService = entityConfigService;
        _entityDetailsService = entityDetailsService;
        _entityEventWorkflowService = entityEventWorkflowService;
        _entityMemberWorkflowService = entityMemberWorkflowService;
        _entityMemberService = entityMemberService;
    }

    @Nonnull
    public ImmutableSet<EntityType> getSupportedEntityTypes(String appId) {
        // Fails with InvalidIdServiceException for an unknown app ID before any mapping service is
        // asked.
        CoreApp app = appById(appId);
        ImmutableSet<de.braretix.onx.container.shared.model.EntityType> types = _entityTypeAppMappingService.getEntityTypesForApp(app);
        // Only the SOCIAL app is narrowed to types also listed in the legacy settings; the
        // intersection is a view, so immutableCopy turns it into a standalone set. Any other app
        // keeps every type the mapping service returns.
        types = app == CoreApp.SOCIAL ? Sets.intersection(_settings.getSupportedLegacyEntityTypes(), types).immutableCopy() : types;

        // If two container types map to the same legacy type, the resulting set keeps it once.
        return types.stream()
                    .map(_legacyMapper::toEntityType)
                    .collect(ImmutableSet.toImmutableSet());
    }

    @Nonnull
    public ImmutableList<Entity> getEntities(
            List<EntityType> entityTypes,
            EventFilter eventFilter,
            SubscriptionFilter subscriptionFilter,
            int offset,
            int limit,
            AuthorizationContext authContext
    ) {
        // Requested types that are not activated are dropped without an error, and repeated types
        // collapse into one.
        ImmutableSet<de.braretix.onx.container.shared.model.EntityType> activeEntityTypes = activatedEntityTypes(entityTypes);

        // With no active type left, for example an empty request or only deactivated types, the
        // search service is never called.
        if (activeEntityTypes.isEmpty()) {
            return ImmutableList.of();
        }

        // A mixed request, such as one event type plus one non-event type, is not all events, so
        // it gets alphabetical order and only the non-archived sub-filter, and the event filter is
        // ignored.
        boolean allEvents = activeEntityTypes.stream().allMatch(this::isEvent);

        // Example: an all-event request with EventFilter.PAST sorts TIME_DESCENDING and adds the
        // PAST date sub-filter; FUTURE sorts TIME_ASCENDING with the FUTURE date sub-filter.
        SortType sortType = allEvents ? _searchUtil.getSortType(eventFilter) : SortType.ALPHABETICAL;
        ImmutableSet<SubFilter> subFilters = allEvents ? _searchUtil.getSubFilters(eventFilter) : _searchUtil.getSubFilters();

        ImmutableSet<FilterType> filterTypes = filterTypes(activeEntityTypes);
        SearchContextModel searchContext = searchContext(subscriptionFilter);

        // Offset and limit are passed through unchanged, so paging is done by the search service
        // itself.
        SearchResult<FederatedSearchResultEntry> searchResult = _searchService.search(
                null, filterTypes, sortType, searchContext, subFilters, StaticSearchFacetParameters.NO_FACETS, offset, limit, authContext
        );
        return _legacyMapper.toEntities(searchResult, authContext);
    }

    @Nonnull
    public EntityTypeConfig getEntityTypeConfig(EntityType entityType) {
        // The legacy type is first mapped to the container type, because the event rule reads the
        // container's duration time option.
        return new EntityTypeConfig(isEvent(_legacyMapper.toLegacyEntityType(entityType)));
    }

    @Nonnull
    public EntityDetails getEntityDetails(EntityId id, AuthorizationContext authContext) {
        // A details lookup the caller may not see does not fail the request: the
        // EntityDetailsNotVisibleException is turned into fallback details built from the
        // exception.
        try {
            de.braretix.onx.container.shared.model.EntityDetails legacyEntityDetails = _entityDetailsService.getDetailsById(id, authContext);
            return _legacyMapper.toEntityDetails(legacyEntityDetails, authContext);
        }
        catch (EntityDetailsNotVisibleException e) {
            return _legacyMapper.toFallbackEntityDetails(e, authContext);
        }
    }

    @Nonnull
    public EntityDetails updateEventAttendanceStatus(EntityId id, EventAttendanceStatus newStatus, AuthorizationContext authContext) {
        // Each status triggers exactly one workflow call; NONE leaves the event instead of
        // recording an answer.
        switch (newStatus) {
            case ATTENDING -> _entityEventWorkflowService.attendEvent(id, authContext);
            case NOT_ATTENDING -> _entityEventWorkflowService.dontAttendEvent(id, authContext);
            case MAYBE_ATTENDING -> _entityEventWorkflowService.maybeAttendEvent(id, authContext);
            case NONE -> _entityEventWorkflowService.leaveEvent(id, authContext);
        }
        // Details are read only after the workflow call, so the response already carries the new
        // attendance status.
        return getEntityDetails(id, authContext);
    }

    @Nonnull
    public EntityDetails updateMembership(EntityId id, boolean joining, AuthorizationContext authContext) {
        // The caller's own entry in the entity's member map decides the path; no entry means no
        // invitation.
        EntityMemberWithPerson memberInfo = _entityMemberService.getEntityMembersMappedByEntityId(id).get(authContext.getUserId());
        boolean hasInvitation = memberInfo != null && EntityMemberRoles.hasInvitation(memberInfo.getRoles());

        // Decision table: joining with an invitation accepts it, joining without one joins
        // directly, declining with an invitation rejects it, and declining without one leaves the
        // entity.
        if (hasInvitation && joining) {
            _entityMemberWorkflowService.acceptInvitation(id, authContext);
        }
        else if (!hasInvitation && joining) {
            _entityMemberWorkflowService.joinEntity(id, authContext);
        }
        else if (hasInvitation) {
            _entityMemberWorkflowService.rejectInvitationToEntity(id, authContext);
        }
        else {
            // Leaving passes the caller's own user ID as the member to remove.
            _entityMemberWorkflowService.leaveEntity(id, authContext.getUserId(), authContext);
        }

        return getEntityDetails(id, authContext);
    }

    @CheckForNull
    private SearchContextModel searchContext(SubscriptionFilter subscriptionFilter) {
        // SubscriptionFilter.ALL passes a null search context to the search service; any other
        // value restricts the search to the SUBSCRIPTION context.
        return subscriptionFilter == SubscriptionFilter.ALL ? null : SearchContextModel.create(SearchContext.SUBSCRIPTION, null);
    }

    @Nonnull
    private ImmutableSet<de.braretix.onx.container.shared.model.EntityType> activatedEntityTypes(List<EntityType> entityTypes) {
        // Maps each requested type into the container model and keeps only those activated in the
        // entity configuration.
        return entityTypes.stream()
                          .map(_legacyMapper::toLegacyEntityType)
                          .filter(_entityConfigService::entityTypeActivated)
                          .collect(ImmutableSet.toImmutableSet());
    }

    @Nonnull
    private ImmutableSet<FilterType> filterTypes(ImmutableSet<de.braretix.onx.container.shared.model.EntityType> entityTypes) {
        // Each container type is looked up as its search filter type; types that share a filter
        // type collapse in the set.
        return entityTypes.stream()
                          .map(FilterTypes::getByEntityType)
                          .collect(ImmutableSet.toImmutableSet());
    }

    private boolean isEvent(de.braretix.onx.container.shared.model.EntityType entityType) {
        // Same event rule as SearchUtil.isEvent: any duration time option other than OFF makes the
        // type an event.
        return _entityConfigService.getDurationTimeOption(entityType) != EntityDurationTimeOption.OFF;
    }

    @Nonnull
    private CoreApp appById(String appId) {
        // Matches the ID exactly against each app's simple name, so it is case-sensitive and an
        // empty or unknown ID throws.
        return Arrays.stream(CoreApp.values())
                     .filter(app -> app.getSimpleName().equals(appId))
                     .findAny()
                     .orElseThrow(() -> new InvalidIdServiceException("Invalid app ID " + appId));
    }

}
